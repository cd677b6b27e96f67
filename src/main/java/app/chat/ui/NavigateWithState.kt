package app.chat.ui

// Join: the shell names ProviderNavAction under this name.
typealias NavigateWithState = ProviderNavAction
