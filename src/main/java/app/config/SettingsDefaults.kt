package app.config

import app.crash.AppLog
import app.crash.LogLevel2

/** Starting values of the settings dialog. */
object SettingsDefaults {
    /** The log level the dialog's debug panel starts from: the app log's current one. */
    val initialSection: LogLevel2 get() = AppLog.level
}
