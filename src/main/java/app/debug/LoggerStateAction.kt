package app.debug

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.navigation.Navigator

/**
 * Opens the provider setup from the chat screen: with no provider yet the editor for a new one,
 * else the provider list. [kind] 1 is the only one built.
 */
class LoggerStateAction(
    private val navigator: Navigator,
    private val providersState: State<*>,
    private val editingProviderState: MutableState<Any?>,
    private val mainState: State<*>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        if ((providersState.value as List<*>).isEmpty()) {
            editingProviderState.value = null
            navigator.navigate("ProviderEdit")
        } else {
            navigator.navigate("Providers")
        }
    }
}
