package app.chat.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.chat4.ChatViewModel
import app.navigation.Navigator
import com.jaltaRix.carter.data.model.Assistant
import com.jaltaRix.carter.data.model.ProviderConfig
import kotlinx.coroutines.launch

/**
 * An editor's save: kind 0 stores the provider, else the assistant (ChatActionHandler2 kind 15);
 * then the editing [state] is cleared and the editor closes.
 */
class ViewModelNavigateAction(
    private val viewModel: ChatViewModel,
    private val navigator: Navigator,
    private val state: MutableState<Any?>,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        if (kind == 0) {
            viewModel.viewModelScope.launch { viewModel.saveProvider(item as ProviderConfig) }
        } else {
            ChatActionHandler2(viewModel, 15).invoke(item as Assistant)
        }
        state.value = null
        navigator.goBack()
    }
}
