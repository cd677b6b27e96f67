package app.chat4

import app.chat.ui.ChatCallbacks
import app.ids.IdGenerator
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.model.Conversation
import com.jaltaRix.carter.data.model.Message
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Compresses the context: the aux model [modelRef] summarises the messages [fromIndex] until
 * [toIndex] of [conversation], and one "system" message with the summary takes their place when
 * they are still the conversation's first messages (ChatCallbacks kind 14). A blank
 * answer, or a conversation whose first messages changed meanwhile, sends a "compress:"-prefixed
 * warning on retryEvents and leaves the conversation as it is. [completion] is unused: the caller
 * passes null, as for its other jobs.
 */
internal class CompressJob(
    private val conversation: Conversation,
    private val toIndex: Int,
    private val viewModel: ChatViewModel,
    private val modelRef: String,
    private val conversationId: String,
    private val fromIndex: Int,
    private val additionalPrompt: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val source = conversation.messages.filterIndexed { index, _ -> index in fromIndex until toIndex }
        if (source.isEmpty()) return
        val transcript = source.joinToString("\n\n") { "${it.role}: ${it.content}" }
        // The user's additional prompt goes after the fixed instructions.
        val extra = if (additionalPrompt.isBlank()) "" else "\n$additionalPrompt"
        val prompt = "Summarize the following conversation so the summary can replace these messages as context for continuing the chat.\nKeep facts, decisions, names, numbers, code and open questions; leave out small talk.\nReply with the summary only, in the same language as the conversation.$extra\n\n$transcript"
        val text = viewModel.runAuxCompletion(modelRef, prompt, conversationId)
        val replaced = Ref.BooleanRef()
        if (!text.isNullOrBlank()) {
            val summary = Message(id = IdGenerator.newId(), role = "system", content = text)
            // The summary takes the place of the messages it was made from (ChatCallbacks kind 14).
            viewModel.assistantRepo.updateConversation(conversationId, ChatCallbacks(source, summary, replaced, 14))
        }
        if (!replaced.element) {
            viewModel.retryEvents.trySend("compress:" + viewModel.appContext.getString(R.string.aux_compress_failed))
        }
    }
}
