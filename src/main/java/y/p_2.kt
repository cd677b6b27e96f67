@file:Suppress(
    "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_RECEIVER_TYPE",
    "EXPOSED_TYPEALIAS_EXPANDED_TYPE",
)
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package y

import androidx.compose.foundation.lazy.LazyListMeasureResult
import androidx.compose.ui.unit.Density

// Join: the lazy list's measure result and its density.
typealias p_2 = LazyListMeasureResult

val LazyListMeasureResult.h: Density get() = density
