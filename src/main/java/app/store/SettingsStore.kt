package app.store

// Join: the store ComposeLambdaWrapper kind 18 saves the automatic update check into (UpdatePreferences).
typealias SettingsStore = app.settings.UpdatePreferences
