package app.tasks

import app.chat.ChatActionCoroutine
import app.chat4.ChatViewModel
import app.skill.ChatScope
import kotlin.coroutines.Continuation

/**
 * A view-model task in its launch-block form (view model, id, continuation, kind); the continuation
 * is unused. Kind 17 (ChatActionHandler2's else kind, the provider list's onFetchModels) fetches
 * the models of provider [id] through ChatActionCoroutine.fetchModels: stored, counted in
 * modelsSignal, the first selected when none is chosen, a failure in errorFlow.
 */
class ConversationTask(
    private val viewModel: ChatViewModel,
    private val id: String,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val kind: Int,
) {
    suspend fun run() {
        when (kind) {
            17 -> ChatActionCoroutine.fetchModels(ChatScope(viewModel), id)
        }
    }
}
