package app.settings.ui

import app.debug.SettingsFieldUpdater
import app.assistants.SettingsRepository

class SettingsLoader(
    val store: SettingsRepository,
    val value: Boolean,
    val mode: Int,
) : suspend (h7.z_2) -> Unit {
    /** The form its compiled-form callers build: (store, value, continuation, mode); the continuation is unused. */
    constructor(store: SettingsRepository, value: Boolean, @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?, mode: Int) :
        this(store, value, mode)

    override suspend fun invoke(scope: h7.z_2) {
        when (mode) {
            // Every mode sends the same SettingsFieldUpdater(value, 8) to store.update.
            0 -> store.updateSettings(SettingsFieldUpdater(value, 8))
            else -> store.updateSettings(SettingsFieldUpdater(value, 8))
        }
    }
}
