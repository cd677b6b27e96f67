package app.store

// Join: the conversation model under the name compiled-form callers import.
typealias Conversation = com.jaltaRix.carter.data.model.Conversation
