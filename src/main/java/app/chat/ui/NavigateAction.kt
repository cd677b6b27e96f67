package app.chat.ui

// Join: the shell names SettingsNavAction under this name.
typealias NavigateAction = SettingsNavAction
