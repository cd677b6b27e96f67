package app.conversation

// Join: the chat helpers under the package the "+" menu terminal action names.
typealias ChatHelpers = app.helpers.ChatHelpers
