package forms

import androidx.compose.runtime.MutableState

/**
 * Click actions over one form state, selected by [kind]. Kind 24 is the secret field's show/hide
 * button (SettingsLambda kind 15): it flips the Boolean the field's icon reads.
 */
class FormAction(private val kind: Int, private val state: MutableState<Any?>) : () -> Unit {
    override fun invoke() {
        when (kind) {
            24 -> state.value = !(state.value as Boolean)
        }
    }
}
