package app.chat.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.chat4.ChatViewModel
import app.navigation.Navigator
import com.jaltaRix.carter.data.model.Assistant
import com.jaltaRix.carter.data.model.ProviderConfig
import kotlinx.coroutines.launch

/**
 * An editor's save: kind 0 stores the provider, else the assistant (replacing the one with its id
 * or appending it); then the editing [state] is cleared and the editor closes.
 */
class ViewModelNavigateAction(
    private val viewModel: ChatViewModel,
    private val navigator: Navigator,
    private val state: MutableState<Any?>,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        viewModel.viewModelScope.launch {
            if (kind == 0) {
                viewModel.saveProvider(item as ProviderConfig)
            } else {
                val assistant = item as Assistant
                viewModel.modelRepo.updateAssistants { list ->
                    if (list.any { it.id == assistant.id }) list.map { if (it.id == assistant.id) assistant else it } else list + assistant
                }
            }
        }
        state.value = null
        navigator.goBack()
    }
}
