package app.navigation

import androidx.compose.runtime.mutableStateListOf

/** A screen on the back stack: its route name and its arguments. */
data class NavEntry(val route: String, val arguments: Map<String, String> = emptyMap())

/** The app's back stack; it starts at [start] and never pops its last entry. */
class Navigator(start: String) {
    val backStack = mutableStateListOf(NavEntry(start))

    val current: NavEntry get() = backStack.last()

    fun current(): NavEntry = current

    /** The same as [current], under the name the back action reads. */
    fun currentDestination(): NavEntry = current

    fun navigate(route: String, args: Map<String, String> = emptyMap()) {
        backStack.add(NavEntry(route, args))
    }

    /** The same as [navigate]. */
    fun log(route: String, args: Map<String, String>) = navigate(route, args)

    /** [navigate] as ActionDispatcher kind 1 calls it (its args map untyped). */
    @Suppress("UNCHECKED_CAST")
    fun d(route: String, args: Map<*, *>) = navigate(route, args as Map<String, String>)

    /** False when only the start entry is left. */
    fun goBack(): Boolean {
        if (backStack.size <= 1) return false
        backStack.removeAt(backStack.lastIndex)
        return true
    }

    /** Pops the entries above the newest [route]; nothing happens when [route] is not on the stack. */
    fun popBackTo(route: String) {
        val index = backStack.indexOfLast { it.route == route }
        if (index < 0) return
        while (backStack.lastIndex > index) backStack.removeAt(backStack.lastIndex)
    }

    /** Leaves the current screen for the one under it (the assistant editor after its delete). */
    fun reset() {
        goBack()
    }

    companion object {
        @JvmStatic
        fun goBack(navigator: Navigator): Boolean = navigator.goBack()
    }
}
