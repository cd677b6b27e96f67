package app.viewmodel

// Join: the chat's tool toggle names SaveValueCoroutine (kind 0 saves on the assistant) under this name.
typealias SaveToggleTask = app.chat4.SaveValueCoroutine
