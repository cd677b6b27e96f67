package app.chat3

import app.assistants.AppSettings

/**
 * A language or theme option of the debug panel: hands [onSettingsChange] a settings transform that
 * stores [code] as the language (kind 3) or as the theme mode (kind 4).
 */
class SettingsOptionAction(
    private val kind: Int,
    private val code: String,
    private val onSettingsChange: Function1<*, *>,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val transform: (AppSettings) -> AppSettings = when (kind) {
            3 -> { settings -> settings.copy(locale = code) }
            else -> { settings -> settings.copy(themeName = code) }
        }
        (onSettingsChange as (Any?) -> Any?).invoke(transform)
    }
}
