/*
 * Holds one message's in-progress content, reasoning and ordered segments for live display.
 */
package app.chat4

import com.jaltaRix.carter.data.model.MessageSegment

internal data class StreamOverlay(
    val messageId: String,
    val content: String,
    val reasoning: String,
    val parts: List<MessageSegment>,
)
