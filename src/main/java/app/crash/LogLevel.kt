package app.crash

// Join: the log level enum under the name the debug screens use.
typealias LogLevel = LogLevel2
