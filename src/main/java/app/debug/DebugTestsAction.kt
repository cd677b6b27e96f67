package app.debug

import android.content.Context

/**
 * The popup test panel's "Open tests" button (DebugTestContent kind 1): starts the popup tests over.
 * Every popup closes and every result clears (no confirm or input popup, no alert, no typed text, no
 * text popup), then the first test, the confirm-delete popup, opens.
 */
class DebugTestsAction(
    @Suppress("unused") private val context: Context,
    private val deletedFlag: p0.t0_2<Any?>,
    private val dialogFlag: p0.t0_2<Any?>,
    private val nameFlag: p0.t0_2<Any?>,
    private val inputText: p0.t0_2<Any?>,
    private val enabledFlag: p0.t0_2<Any?>,
) : () -> Unit {
    override fun invoke() {
        dialogFlag.value = null
        nameFlag.value = false
        inputText.value = null
        enabledFlag.value = ""
        deletedFlag.value = true
    }
}
