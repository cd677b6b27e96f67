package app.debug

import androidx.compose.runtime.MutableState

/** Hands the text in [state] to [callback] (the reuse card's submit button). */
class CallbackStateLambda(
    private val callback: Function1<Any?, Unit>,
    private val state: MutableState<*>,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : () -> Unit {
    override fun invoke() = callback(state.value)
}
