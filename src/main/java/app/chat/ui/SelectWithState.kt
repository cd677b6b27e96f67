package app.chat.ui

import androidx.compose.runtime.MutableState
import app.navigation.Navigator

/**
 * A list's edit action: the chosen item (null for a new one) becomes [state]'s value, then the
 * editor opens: kind 0 AssistantEdit, else ProviderEdit.
 */
class SelectWithState(private val navigator: Navigator, private val state: MutableState<Any?>, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        state.value = item
        navigator.navigate(if (kind == 0) "AssistantEdit" else "ProviderEdit")
    }
}
