package app.actions

// Join: the shell's captured actions are ActionTask's kinds.
typealias CapturedAction = app.chat2.ActionTask
