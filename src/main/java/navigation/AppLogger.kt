package navigation

/** The navigator under the name these callers use. */
typealias AppLogger = app.navigation.Navigator
