package app.debug

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.navigation.Navigator

/**
 * The chat screen's model button: with no provider yet it opens the editor for a new one, else it
 * shows the model sheet ([sheetState] true). [kind] 1 is the only one built.
 */
class LoggerStateAction(
    private val navigator: Navigator,
    private val providersState: State<*>,
    private val editingProviderState: MutableState<Any?>,
    private val sheetState: MutableState<Boolean>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        if ((providersState.value as List<*>).isEmpty()) {
            editingProviderState.value = null
            navigator.navigate("ProviderEdit")
        } else {
            sheetState.value = true
        }
    }
}
