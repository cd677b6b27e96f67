package app.common

// Join: the settings lists' show-more toggle (kinds 14, 15) is app.chat.ui.StateSetter.
typealias StateAction = app.chat.ui.StateSetter
