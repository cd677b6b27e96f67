package app.chat.ui

// Join: the shell names ChatScreenHandlers under this name.
typealias ChatDrawerContent = ChatScreenHandlers
