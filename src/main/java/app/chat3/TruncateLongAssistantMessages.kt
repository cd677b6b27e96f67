/*
 * Waits 70 ms, then pre-parses the Markdown of assistant messages longer than 512 characters near
 * a visible index range, visiting them in DistanceComparator(first) order.
 */
package app.chat3

import com.jaltaRix.carter.data.model.Message
import kotlinx.coroutines.delay
import app.richtext.MarkdownView

class TruncateLongAssistantMessages(private val messageList: List<Message>) : suspend (Pair<Int, Int>?) -> Unit {
    override suspend fun invoke(range: Pair<Int, Int>?) {
        val (first, last) = range ?: return
        // Breve espera; luego procesa los mensajes largos del asistente alrededor del rango.
        delay(70)
        val from = (first - 2).coerceAtLeast(0)
        // The to bound is exclusive. For example, first 1 and last 5 over 6 messages gives from 0
        // and to 6, which covers indices 0 to 5.
        val to = (last + 3).coerceAtMost(messageList.size)
        (from until to).sortedWith(DistanceComparator(first))
            .forEach {
                if (messageList[it].role == "assistant" && messageList[it].content.length > 512) {
                    MarkdownView.parseDocumentCached(messageList[it].content, softBreak = true)
                }
            }
    }
}
