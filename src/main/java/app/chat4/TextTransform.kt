/*
 * Works on untyped state and returns the new value. It can strip a tool id from every assistant,
 * replace one message's text, set a conversation's title and summary, or rewrite a string's
 * leading prefix. resolveSkillId uses kind 0 with the skill's id and label, and
 * updateConversationText uses kind 3 with title and summary.
 */
package app.chat4

import app.assistants.AppSettings
import com.jaltaRix.carter.data.model.Assistant
import com.jaltaRix.carter.data.model.Conversation
import com.jaltaRix.carter.data.model.Message
import com.jaltaRix.carter.data.model.MessageSegment

// Single-argument state transforms; [kind] selects which one is applied.
internal class TextTransform(
    private val prefix: String,
    private val replacement: String,
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val list = value as List<Assistant>
                // Removes tool ids equal to either prefix or replacement, so both the skill's id
                // and its name are dropped.
                return list.map { assistant ->
                    assistant.copy(toolIds = assistant.toolIds.filterNot { it == prefix || it == replacement })
                }
            }
            /* Kind 1 has no caller, and AppSettings holds no apiBaseUrl or apiKey: left out.
            1 -> {
                val settings = value as AppSettings
                return settings.copy(apiBaseUrl = prefix, apiKey = replacement)
            }
            */
            2 -> {
                // Only the message whose id equals prefix changes, and every other message is
                // returned as is.
                return (value as List<Message>).map { message ->
                    if (message.id != prefix) {
                        return@map message
                    }
                    // Replace the text segments, keeping any other segment kinds.
                    val rebuiltSegments = if (message.segments.isEmpty()) {
                        message.segments
                    } else {
                        val segments = message.segments
                            .filterNot { it is MessageSegment.Text }
                            .toMutableList<MessageSegment>()
                        // A blank replacement adds no Text segment, but content is still set to
                        // it.
                        if (replacement.isNotBlank()) {
                            segments.add(MessageSegment.Text(replacement))
                        }
                        // Example: if every segment was Text and the replacement is blank, the
                        // original segments are kept. The old text then stays in segments while
                        // content becomes blank.
                        if (segments.isEmpty()) message.segments else segments
                    }
                    message.copy(content = replacement, segments = rebuiltSegments)
                }
            }
            3 -> {
                val conversation = value as Conversation
                return conversation.copy(title = prefix, summary = replacement)
            }
            // Kind 4 always puts replacement in front of a non-blank string, swapping out an
            // existing prefix. Example: with prefix "> " and replacement "# ", "> hi" gives "# hi"
            // and "hi" also gives "# hi".
            4 -> {
                val current = value as String
                if (current.isBlank()) {
                    return current
                }
                return if (current.startsWith(prefix)) {
                    replacement + current.removePrefix(prefix)
                } else {
                    replacement + current
                }
            }
            else -> {
                // Kind 5 and above swap the prefix only when it is present. With the same values,
                // "> hi" gives "# hi" and "hi" stays "hi". Blank strings come back unchanged in
                // both string kinds.
                val current = value as String
                if (current.isBlank() || !current.startsWith(prefix)) {
                    return current
                }
                return replacement + current.removePrefix(prefix)
            }
        }
    }
}
