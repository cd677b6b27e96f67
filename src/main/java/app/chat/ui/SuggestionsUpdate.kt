package app.chat.ui

import com.jaltaRix.carter.data.model.Conversation

/**
 * The conversation transform that stores reply suggestions, as SuggestReplies builds it:
 * [suggestions] go under [chatKey] ("messageId#page") when the anchor message [language] (the
 * message id; the caller's name for it) is still in the conversation, and only the suggestions
 * of the four latest anchor messages are kept. It is ChatCallback's last kind (ChatCallbacks.kt,
 * not built yet) under the name and parameters SuggestReplies uses.
 */
fun ChatCallbacks(chatKey: String, suggestions: List<String>, language: String): (Conversation) -> Conversation = { conversation ->
    // Suggestions for a message that is no longer in the conversation are discarded.
    if (conversation.messages.any { it.id == language }) {
        val updated = LinkedHashMap(conversation.suggestions)
        updated[chatKey] = suggestions
        val keptAnchors = updated.keys.map { it.substringBefore('#') }.distinct().takeLast(4).toSet()
        conversation.copy(suggestions = updated.filterKeys { it.substringBefore('#') in keptAnchors })
    } else {
        conversation
    }
}
