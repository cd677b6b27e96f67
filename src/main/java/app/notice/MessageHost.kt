package app.notice

/** What shows a short message to the user: the chat view model, which shows it as a toast. */
typealias MessageHost = app.chat4.ChatViewModel
