package app.chat.ui

// Join: the shell names ScreenNavigator under this name.
typealias NavigateWithArgument = ScreenNavigator
