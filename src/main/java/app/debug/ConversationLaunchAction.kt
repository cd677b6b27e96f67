package app.debug

/* Wait with index 0:
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
*/
import androidx.lifecycle.viewModelScope
import app.chat4.ChatViewModel
import app.chat4.SaveValueCoroutine
import kotlinx.coroutines.launch

/**
 * The constructor chosen fixes the behavior: the two-argument one sets index 1 (save), and the
 * three-argument one sets index 0 (panel recomposition).
 */
class ConversationLaunchAction : Function2<Any?, Any?, Unit> {
    val viewModel: ChatViewModel
    val convIdProvider: Function0<String>
    val index: Int

    constructor(viewModel: ChatViewModel, convIdProvider: Function0<String>) {
        this.index = 1
        this.viewModel = viewModel
        this.convIdProvider = convIdProvider
    }

    constructor(convIdProvider: Function0<String>, viewModel: ChatViewModel, changed: Int) {
        this.index = 0
        this.convIdProvider = convIdProvider
        this.viewModel = viewModel
    }

    // index 0 recomposes the panel; otherwise launches the update for the given id in the current conversation.
    override fun invoke(first: Any?, second: Any?) {
        when (index) {
            /* Index 0 restarts the ConversationPanel composable, which the tree does not hold.
            0 -> {
                ConversationPanel(convIdProvider, viewModel, first as Composer, updateChangedFlags(1))
            }
            */
            else -> {
                // The casts throw ClassCastException unless the caller passes a String id and a
                // Boolean value.
                val id = first as String
                val value = second as Boolean
                // The conversation id is read at call time, so the latest conversation is used.
                val convId = convIdProvider()
                val scope = viewModel.viewModelScope
                val coroutine = SaveValueCoroutine(viewModel, convId, value, id, null, 1)
                // Launched in viewModelScope, so the save is cancelled once the ViewModel is
                // cleared.
                scope.launch(block = coroutine)
            }
        }
    }
}
