package app.callbacks

import androidx.compose.runtime.MutableState

/**
 * Puts a picked reply into the input for editing: [text] takes the value it is called with. The
 * reply bar's other states are passed along but left as they are.
 */
class StatesCallback(
    private val text: MutableState<*>,
    first: MutableState<*>,
    second: MutableState<*>,
    third: MutableState<*>,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        (text as MutableState<Any?>).value = value
    }
}
