package app.debug

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.chat4.ChatViewModel
import app.llm.ThinkingModeConfigurer
import app.helpers.ChatHelpers
import app.ids.IdGenerator
import api.ReasoningEffort
import kotlinx.coroutines.launch

/**
 * A one-argument chat action bound to a view model and one more value; [kind] picks the job.
 * Kind 1 sets the current conversation's reasoning effort (null: the default), then runs [bound]
 * (a () -> Unit, which hides the model sheet).
 * Kind 2 sends a text in the conversation whose id [bound] (a MutableState<String?>) holds,
 * giving a new conversation its id first; a blank text sends nothing.
 */
class ViewModelBoundConsumer(private val viewModel: ChatViewModel, private val kind: Int, private val bound: Any?) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            1 -> {
                val conversationId = viewModel.draftFlow.value
                if (conversationId != null) {
                    viewModel.viewModelScope.launch {
                        ChatHelpers.applyUpdate(viewModel, conversationId, ThinkingModeConfigurer(value as ReasoningEffort?, 1))
                    }
                }
                (bound as () -> Unit)()
            }
            else -> {
                val text = value as String
                if (text.isBlank()) return
                val idState = bound as MutableState<String?>
                val id = idState.value ?: IdGenerator.newId().also { idState.value = it; viewModel.draftFlow.value = it }
                viewModel.viewModelScope.launch { viewModel.sendMessage(id, text) }
            }
        }
    }
}
