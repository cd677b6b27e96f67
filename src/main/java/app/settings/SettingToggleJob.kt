package app.settings

/**
 * The settings switch job under the name ChatCallbacks kind 11 uses: the same
 * (store, value, continuation, kind) shape as [app.settings.ui.SettingsLoader], whose every kind
 * writes SettingsFieldUpdater(value, 8).
 */
typealias SettingToggleJob = app.settings.ui.SettingsLoader
