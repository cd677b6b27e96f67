package app.debug

import androidx.compose.runtime.MutableState

// Stores a new value for one theme key in the bound override map.
class ThemeValueSetter(
    @JvmField val key: String,
    @JvmField val vars: MutableState<Map<String, String>>,
    @JvmField val mode: Int,
) : Function1<String, Unit> {

    /**
     * A new map replaces the old one, so the state change is observed. An existing key is
     * overwritten.
     */
    override fun invoke(newValue: String) {
        when (mode) {
            0 -> vars.value = vars.value + (key to newValue)
            else -> vars.value = vars.value + (key to newValue)
        }
    }
}
