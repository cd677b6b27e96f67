package app.chat

// Join: the chat view model under the package the "+" menu terminal action names.
typealias ChatViewModel = app.chat4.ChatViewModel
