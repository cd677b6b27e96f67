package app.debug

import androidx.lifecycle.viewModelScope
import app.chat4.ChatActionCoroutine
import app.chat4.ChatViewModel
import kotlinx.coroutines.launch

/**
 * Picks a provider and model (provider id, model id) for the current conversation, or as the
 * default when there is none, then runs [then] (which hides the model sheet).
 */
class ViewModelBoundCallback(private val viewModel: ChatViewModel, private val then: () -> Unit) : (Any?, Any?) -> Unit {
    override fun invoke(providerId: Any?, model: Any?) {
        val conversationId = viewModel.draftFlow.value
        val known = conversationId != null && viewModel.conversationsState.value.any { it.id == conversationId }
        viewModel.viewModelScope.launch {
            ChatActionCoroutine(if (known) 4 else 3, providerId as String, viewModel, model as String).run()
        }
        then()
    }
}
