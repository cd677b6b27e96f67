package app.actions

import androidx.compose.runtime.MutableState

/** Calls [action] with the value it is called with and the current value of [state] (kind 8: a picked reply). */
class CallbackWithStateAction(
    private val action: Function2<*, *, *>,
    private val kind: Int,
    private val state: MutableState<*>,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        (action as (Any?, Any?) -> Any?).invoke(value, state.value)
    }
}
