package app.chat.ui

// Join: the shell names ChatScreenContent under this name.
typealias ChatNavHostContent = ChatScreenContent
