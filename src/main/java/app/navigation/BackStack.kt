package app.navigation

// Join: the back stack ChatCallbacks kind 1 names is the navigator's.
typealias BackStack = Navigator

/** Whether an entry for [route] is on the back stack. */
fun Navigator.contains(route: String): Boolean = backStack.any { it.route == route }

/** Puts [route] with [args] on top of the back stack: [Navigator.navigate]. */
fun Navigator.push(route: String, args: Map<String, String>) = navigate(route, args)
