package app.debug

import androidx.compose.runtime.MutableState

/** A dialog's submit button: hands [onSubmit] the text [textState] holds. */
class SubmitAction(private val onSubmit: Function1<*, *>, private val textState: MutableState<Any?>, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (onSubmit as (Any?) -> Any?).invoke(textState.value)
    }
}
