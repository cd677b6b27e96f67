/*
 * Drives one assistant reply by storing the user message, then alternating assistant requests with
 * tool-call execution, while publishing busy, pending, streaming, attachment, error and status
 * state on the view model's flows. Each response's assistant message id is passed into the next
 * request. Cleanup is guarded by the runner and the generation counter, so a run that has been
 * overtaken leaves the newer run's state alone.
 */
package app.chat4

import com.jaltaRix.carter.data.model.Conversation
import app.crash.AppLog
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.model.Message
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

/** Runs the assistant-generation chain for a conversation, bounded by eight tool rounds. */
// UI state is only reset at the end if [runner] is still current and [generation] is still the latest one.
suspend fun sendMessageCoroutine(
    viewModel: ChatViewModel,
    conversationId: String,
    latestUserMessage: Message?,
    assistantMessageId: String?,
    runner: ToolCallRunner,
    assistantId: String?,
    generation: Long,
) {
    // This keeps the counter itself, not its current value, and finally reads it again; if a later
    // run has advanced it, this run skips the reset.
    val nextId = runner.nextId
    viewModel.busyFlow.value = true
    viewModel.pendingFlow.value = conversationId
    viewModel.streamingFlow.value = false
    viewModel.attachmentFlow.value = null
    viewModel.errorFlow.value = null
    var streamStartedForAssistantMessage = false
    // True when this is the conversation's first message: its reply is followed by a generated title.
    var newChat = false
    try {
        if (latestUserMessage != null) {
            // This is checked before the upsert, so it is true only when no stored conversation
            // with this id already has messages.
            newChat = viewModel.assistantRepo.readConversations().none { it.id == conversationId && it.messages.isNotEmpty() }
            // For example, "Hi\nthere" becomes "Hi there". MessageEditor applies this title only
            // while the conversation is still empty.
            val title = latestUserMessage.content.take(30).replace("\n", " ")
            viewModel.assistantRepo.upsertConversation(
                conversationId,
                { Conversation(conversationId, title, assistantId ?: "") },
                MessageEditor(title, latestUserMessage)
            )
        }
        var messageId = assistantMessageId
        repeat(8) { round ->
            coroutineContext.ensureActive()
            // A null response or an empty list of pending calls ends the chain. Return exits the
            // whole function because repeat is inline, and finally still runs.
            val response = ChatOps.requestAssistant(viewModel, conversationId, messageId)
                ?: return
            messageId = response.messageId
            if (response.pendingCalls.isEmpty()) return
            val executed = ChatOps.runToolCalls(viewModel, conversationId, response.pendingCalls)
            if (!executed) {
                // Some calls were not run: show whether the assistant message still waits on a tool
                val pending =
                    viewModel.assistantRepo.readConversations().firstOrNull { it.id == conversationId }
                        ?.messages
                        ?.firstOrNull { it.id == response.messageId }
                        ?.toolInvocations
                        ?.any(ChatOps::isPendingTool) == true
                streamStartedForAssistantMessage = pending
                viewModel.streamingFlow.value = pending
                viewModel.attachmentFlow.value = if (streamStartedForAssistantMessage) conversationId else null
                return
            }
            // Rounds are numbered 0 to 7, so the limit notice appears only after every call in the
            // eighth round has run.
            if (round == 7) {
                viewModel.statusFlow.value = viewModel.context.getString(R.string.tool_round_limit)
            }
        }
    } catch (t: CancellationException) {
        // It is rethrown so cancellation is not reported as a failure.
        throw t
    } catch (t: Exception) {
        if (ChatOps.isCurrent(viewModel, runner)) {
            viewModel.statusFlow.value = t.message ?: "Request failed"
        }
        AppLog.d("ChatVM", "generation failed", t)
    } finally {
        if (ChatOps.isCurrent(viewModel, runner) && nextId.get() == generation) {
            viewModel.errorFlow.value = null
            viewModel.busyFlow.value = false
            viewModel.pendingFlow.value = null
            viewModel.streamJob = null
            viewModel.streamingFlow.value = streamStartedForAssistantMessage
            viewModel.attachmentFlow.value = if (streamStartedForAssistantMessage) conversationId else null
        }
        // This is launched in viewModelScope, outside this coroutine, so it runs even after a
        // failure or cancellation.
        if (newChat) viewModel.viewModelScope.launch { ChatOps.generateTitle(viewModel, conversationId) }
    }
}
