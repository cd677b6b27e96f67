package app.navigation

import androidx.compose.runtime.mutableStateListOf

/** A screen on the back stack: its route name and its arguments. */
data class NavEntry(val route: String, val args: Map<String, String> = emptyMap())

/** The app's back stack; it starts at [start] and never pops its last entry. */
class Navigator(start: String) {
    val backStack = mutableStateListOf(NavEntry(start))

    val current: NavEntry get() = backStack.last()

    fun navigate(route: String, args: Map<String, String> = emptyMap()) {
        backStack.add(NavEntry(route, args))
    }

    /** False when only the start entry is left. */
    fun goBack(): Boolean {
        if (backStack.size <= 1) return false
        backStack.removeAt(backStack.lastIndex)
        return true
    }
}
