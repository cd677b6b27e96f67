package app.edit

// Join: the conversation and message transforms (kinds 21 and 22) are app.debug.ActionHandler's.
typealias ConversationUpdate = app.debug.ActionHandler
