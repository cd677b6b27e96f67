package app.lambda

import androidx.compose.runtime.MutableState

/**
 * A sheet row that hands over to a dialog (ChatOps kind 6: [kind] 10 the URL import, 11 the manual
 * skill): hides the sheet ([first]) and shows the dialog ([second]).
 */
class StatePairAction(private val first: MutableState<*>, private val second: MutableState<*>, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (first as MutableState<Boolean>).value = false
        (second as MutableState<Boolean>).value = true
    }
}
