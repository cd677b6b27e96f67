package t

import androidx.compose.foundation.ScrollState

// Join: a scroll position.
typealias l1_2 = ScrollState

/** The scroll position holder (the value's MutableIntState), read through [g]. */
val ScrollState.a: ScrollState get() = this

/** The current scroll position in pixels. */
fun ScrollState.g(): Int = value
