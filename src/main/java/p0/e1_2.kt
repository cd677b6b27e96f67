package p0

import androidx.compose.runtime.CompositionLocalMap

// Join: the composition locals in scope.
typealias e1_2 = CompositionLocalMap
