package app.chat.ui

// Join: the shell names NavRouteAction under this name.
typealias NavigatorTask = NavRouteAction
