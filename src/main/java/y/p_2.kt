@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_RECEIVER_TYPE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE")

package y

import androidx.compose.foundation.lazy.LazyListMeasureResult
import androidx.compose.ui.unit.Density

// Join: the lazy list's measure result and its density.
typealias p_2 = LazyListMeasureResult

val LazyListMeasureResult.h: Density get() = density
