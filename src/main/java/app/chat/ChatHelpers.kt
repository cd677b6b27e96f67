package app.chat

// Join: the chat helpers under the package the conversation text update names.
typealias ChatHelpers = app.helpers.ChatHelpers
