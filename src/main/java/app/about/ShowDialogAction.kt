package app.about

import androidx.compose.runtime.MutableState

/** Opens the About dialog that [state] shows: 6 the log level dialog, 7 the donate dialog. */
class ShowDialogAction(private val kind: Int, private val state: MutableState<Any?>) : () -> Unit {
    override fun invoke() {
        state.value = true
    }
}
