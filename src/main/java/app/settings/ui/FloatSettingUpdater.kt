/*
 * Returns a copy of the given settings with only fontScale set to value.
 */
package app.settings.ui

import app.assistants.AppSettings

class FloatSettingUpdater(val value: Float) : (AppSettings) -> AppSettings {
    override fun invoke(settings: AppSettings): AppSettings = settings.copy(fontScale = value)
}
