package app.debug

import androidx.lifecycle.viewModelScope
import app.chat4.ChatViewModel
import app.helpers.ChatHelpers
import com.jaltaRix.carter.data.model.ProviderOverride
import kotlinx.coroutines.launch

/**
 * Clears the current conversation's model overrides (reasoning effort and the provider override
 * switches), then runs [then]. [kind] 2 is the only one built.
 */
class ViewModelBoundAction(private val viewModel: ChatViewModel, private val kind: Int, private val then: () -> Unit) : () -> Unit {
    override fun invoke() {
        val conversationId = viewModel.draftFlow.value
        if (conversationId != null) {
            viewModel.viewModelScope.launch {
                ChatHelpers.applyUpdate(viewModel, conversationId) { it.copy(thinkingMode = null, providerOverride = ProviderOverride()) }
            }
        }
        then()
    }
}
