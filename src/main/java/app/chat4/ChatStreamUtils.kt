package app.chat4

object ChatStreamUtils {
    /** After the reply was taken back: the screen no longer shows a stream for that conversation. */
    fun resetStreamState(viewModel: ChatViewModel, conversationId: String) {
        if (viewModel.pendingFlow.value == conversationId || viewModel.attachmentFlow.value == conversationId) {
            viewModel.streamingFlow.value = false
            viewModel.attachmentFlow.value = null
            viewModel.overlayFlow.value = null
        }
    }

    /** The id of the conversation that holds the message [messageId]. */
    fun findProviderId(viewModel: ChatViewModel, messageId: String): String? =
        viewModel.conversationsState.value.firstOrNull { c -> c.messages.any { it.id == messageId } }?.id

    /** The turn of [conversationId] that can still run the call [callId]: the active one, while it runs. */
    fun findCallRunner(viewModel: ChatViewModel, conversationId: String, callId: String): ToolCallRunner? =
        viewModel.activeTurn?.takeIf { it.conversationId == conversationId && it.parentJob.isActive }
}
