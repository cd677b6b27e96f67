package app.chat4

import com.jaltaRix.carter.data.model.Conversation
import com.jaltaRix.carter.data.model.Message

/**
 * The title is only applied when this is the conversation's first message.
 */
fun MessageEditor(title: String, message: Message) = { conversation: Conversation ->
    conversation.copy(
        title = if (conversation.messages.isEmpty()) title else conversation.title,
        messages = conversation.messages + message
    )
}

/** Cuts the list before the message with [messageId]; a user message itself is kept. */
fun HistoryTrimmer(message: Message, messageId: String) = { messages: List<Message> ->
    val index = messages.indexOfFirst { it.id == messageId }
    if (index >= 0) messages.take(if (message.role == "user") index + 1 else index) else messages
}
