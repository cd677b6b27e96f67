package app.debug

import androidx.compose.runtime.MutableState

/** Kind 27, a provider type cell's click (SettingsLambda kind 16): selects that cell's [entry]. */
class EntryAction(private val entry: Any?, private val kind: Int, private val state: MutableState<Any?>) : () -> Unit {
    override fun invoke() {
        state.value = entry
    }
}
