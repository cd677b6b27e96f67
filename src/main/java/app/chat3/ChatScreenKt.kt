package app.chat3

import androidx.compose.runtime.MutableState

/** Chat screen helpers that compiled-form callers name as ChatScreenKt members. */
object ChatScreenKt {
    /** Writes [value] into the Boolean [state] (FlagResetAction kinds 3-6, StateSetter kinds 25-27). */
    @JvmStatic
    fun setBooleanState(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }
}
