package app.chat4

import app.assistants.AppSettings
import com.jaltaRix.carter.data.model.Conversation
import com.jaltaRix.carter.data.model.Message

/** Selects [providerId] and [modelId]: for the app (kind 1, AppSettings) or one conversation (kind 2). */
class ModelSelectionUpdate(private val providerId: String, private val modelId: String, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? = when (kind) {
        1 -> (p as AppSettings).copy(selectedProviderId = providerId, model = modelId)
        else -> (p as Conversation).copy(providerId = providerId, modelId = modelId)
    }
}

/** Cuts the conversation before [messageId] as [HistoryTrimmer] does (a user message stays). */
fun MessageUpdate(message: Message, messageId: String): (Conversation) -> Conversation =
    { conversation -> conversation.copy(messages = HistoryTrimmer(message, messageId)(conversation.messages)) }
