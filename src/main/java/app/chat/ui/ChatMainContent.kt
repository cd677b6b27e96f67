package app.chat.ui

// Join: the shell names ChatScreenContent2 under this name.
typealias ChatMainContent = ChatScreenContent2
