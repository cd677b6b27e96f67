package app.viewmodel

// Join: the chat view model under the name compiled-form callers import.
typealias ChatViewModel = app.chat4.ChatViewModel
