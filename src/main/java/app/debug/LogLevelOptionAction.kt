package app.debug

// Join: kind 0 of ResetStateAction records the picked log level and stores it in the state.
typealias LogLevelOptionAction = app.ui.screens.ResetStateAction
