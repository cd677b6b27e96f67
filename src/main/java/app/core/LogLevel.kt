package app.core

// Join: the log level enum under the name the debug panel uses.
typealias LogLevel = app.crash.LogLevel2
