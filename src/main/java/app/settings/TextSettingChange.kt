package app.settings

import app.assistants.AppSettings

/**
 * Sets the text setting [field] names to [value]: 6 the language ("system", "en", "zh"), 12 the
 * theme mode ("system", "light", "dark"); the aux models ("providerId::modelId" or "" for not set):
 * 7 OCR, 8 title, 9 suggestion, 10 compression; 11 the OCR mode ("auto", "always", "off").
 */
class TextSettingChange(private val value: String, private val field: Int) : (AppSettings) -> AppSettings {
    override fun invoke(settings: AppSettings): AppSettings = when (field) {
        6 -> settings.copy(locale = value)
        12 -> settings.copy(themeName = value)
        7 -> settings.copy(ocrModel = value)
        8 -> settings.copy(titleModel = value)
        9 -> settings.copy(suggestModel = value)
        10 -> settings.copy(compressModel = value)
        11 -> settings.copy(ocrMode = value)
        else -> settings
    }
}
