package app.navigation

import androidx.compose.runtime.mutableStateOf

/**
 * Back handlers that screens register while they are shown. On back the handler with the largest
 * key (the newest) is asked first, then [fallback]; the back stack pops only when none of them
 * handled it.
 */
class NavigationDispatcher {
    val handlers: MutableMap<Long, BackHandler> = LinkedHashMap()

    val fallback = mutableStateOf<(() -> Boolean)?>(null)

    /** True when the back press was used, e.g. to close a sub-view of the screen. */
    fun interface BackHandler {
        fun onBack(): Boolean
    }
}
