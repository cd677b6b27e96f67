package app.debug

import app.assistants.AppSettings

/**
 * Sets the switch setting [field] names to [value]: 2 LaTeX, 3 code fold, 4 code wrap, 6 dynamic
 * colour, 5 streamed replies (the chat defaults' stream switch), 7 the aux models' fallback to the active model.
 */
class BooleanSettingChange(private val value: Boolean, private val field: Int) : (AppSettings) -> AppSettings {
    override fun invoke(settings: AppSettings): AppSettings = when (field) {
        2 -> settings.copy(latex = value)
        3 -> settings.copy(codeFold = value)
        4 -> settings.copy(codeWrap = value)
        5 -> settings.copy(streaming = value)
        6 -> settings.copy(dynamicColor = value)
        7 -> settings.copy(fallbackEnabled = value)
        else -> settings
    }
}
