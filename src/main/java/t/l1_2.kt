package t

import androidx.compose.foundation.ScrollState

// Join: a scroll position.
typealias l1_2 = ScrollState
