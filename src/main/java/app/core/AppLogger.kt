package app.core

/** The navigator under the name these callers use. */
typealias AppLogger = app.navigation.Navigator
