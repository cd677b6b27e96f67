package app.actions

import androidx.compose.runtime.MutableState

/** Writes the value it is called with into [state] (kind 18: the reply bar's batch index). */
class StateUpdateAction(private val kind: Int, private val state: MutableState<*>) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        (state as MutableState<Any?>).value = value
    }
}
