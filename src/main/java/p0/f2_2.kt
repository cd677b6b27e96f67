package p0

import androidx.compose.runtime.CompositionLocal

// Join: a composition local read through the composer.
typealias f2_2 = CompositionLocal<*>
