package app.debug

import androidx.compose.runtime.MutableState
import app.assistants.AppSettings

/**
 * The chat defaults' temperature slider (ProviderFormContent kind 3, [kind] 3): the value goes into
 * [state] and, as a change of the stored temperature, to [onChange]. StateUpdateHandler 3 is the font
 * scale's (FloatSettingUpdater writes fontScale), so this is not that class.
 */
class SettingsValueCallback(private val onChange: Any?, private val state: Any?, private val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        val temperature = value as Float
        (state as MutableState<Any?>).value = temperature
        (onChange as (Any?) -> Any?).invoke { settings: AppSettings -> settings.copy(temperature = temperature) }
    }
}
