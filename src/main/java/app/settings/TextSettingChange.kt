package app.settings

import app.assistants.AppSettings

/**
 * Sets the text setting [field] names to [value]: 6 the language ("system", "en", "zh"), 12 the
 * theme mode ("system", "light", "dark"). Fields 7 to 10 (the aux models) have no AppSettings
 * member yet and change nothing.
 */
class TextSettingChange(private val value: String, private val field: Int) : (AppSettings) -> AppSettings {
    override fun invoke(settings: AppSettings): AppSettings = when (field) {
        6 -> settings.copy(locale = value)
        12 -> settings.copy(themeName = value)
        else -> settings
    }
}
