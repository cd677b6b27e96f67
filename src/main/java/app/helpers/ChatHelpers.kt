package app.helpers

import app.assistants.AppSettings
import com.jaltaRix.carter.data.model.Assistant
import com.jaltaRix.carter.data.model.Conversation
import com.jaltaRix.carter.data.model.ProviderConfig

object ChatHelpers {
    /**
     * The provider and model a conversation talks to: the conversation's own choice, else the
     * assistant's model ("providerId::modelId", or a bare model id of the selected provider), else
     * the selected provider and model, else the first provider with its first enabled model. Null
     * when there is no provider or it has no model.
     */
    fun resolveConversationProvider(
        conversation: Conversation?,
        assistant: Assistant?,
        settings: AppSettings,
        providers: List<ProviderConfig>,
    ): Pair<ProviderConfig, String>? {
        fun pick(providerId: String, modelId: String): Pair<ProviderConfig, String>? =
            providers.firstOrNull { it.id == providerId }?.let { p -> modelId.takeIf { it.isNotBlank() }?.let { p to it } }
        conversation?.let { pick(it.providerId, it.modelId) }?.let { return it }
        assistant?.model?.takeIf { it.isNotBlank() }?.let { model ->
            val parts = model.split("::", limit = 2)
            (if (parts.size == 2) pick(parts[0], parts[1]) else pick(settings.providerId, model))?.let { return it }
        }
        pick(settings.providerId, settings.model)?.let { return it }
        val first = providers.firstOrNull() ?: return null
        val model = first.models.firstOrNull { it.enabled }?.id ?: return null
        return first to model
    }

    /** Applies [update] (a Conversation transform) to the conversation [conversationId] and stores it. */
    suspend fun applyUpdate(viewModel: app.chat4.ChatViewModel, conversationId: String, update: (Conversation) -> Any?) {
        viewModel.assistantRepo.updateConversation(conversationId, update)
    }

    /** [applyUpdate] under the name the conversation text update calls. */
    suspend fun updateConversation(viewModel: app.chat4.ChatViewModel, conversationId: String, update: (Conversation) -> Any?) =
        applyUpdate(viewModel, conversationId, update)

    /** The key the chat's per-chat choices are kept under: the conversation's id, else the assistant's. */
    @JvmStatic
    fun contextConversationId(conversation: Conversation?, assistant: Assistant?): String = conversation?.id ?: assistant?.id.orEmpty()

    /** The workspace the chat works in: the conversation's own, else its assistant's; null when neither has one. */
    @JvmStatic
    fun workspaceIdFor(conversation: Conversation?, assistant: Assistant?): String? =
        conversation?.workspaceId ?: assistant?.workspaceId

    /** The tool ids the chat offers ([y8.j.resolveEnabledIds]). */
    @JvmStatic
    fun contextAssistantIds(conversation: Conversation?, assistant: Assistant?): Set<String> = y8.j.resolveEnabledIds(conversation, assistant)
}
