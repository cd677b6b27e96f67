package app.chat

/** The chat view model under the name the lazy conversation id action uses. */
typealias StateHolder = app.chat4.ChatViewModel

/** The open conversation's id, which the view model keeps in [app.chat4.ChatViewModel.activeConversationId]. */
internal val StateHolder.conversationId get() = activeConversationId
