package app.navigation

/** The navigator under the name these callers use. */
typealias AppLogger = Navigator
