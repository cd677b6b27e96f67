package app.layout2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy

// Join: a card's content scope (a Column), Arrangement.Start and the row measure policy, under the
// names compiled-form callers use.
typealias CardScope = androidx.compose.foundation.layout.ColumnScope

object Arrangement {
    @JvmField val start: androidx.compose.foundation.layout.Arrangement.Horizontal =
        androidx.compose.foundation.layout.Arrangement.Start
}

object RowLayout {
    /** rowMeasurePolicy(arrangement, alignment). */
    @JvmStatic
    fun measurePolicy(
        arrangement: androidx.compose.foundation.layout.Arrangement.Horizontal, alignment: Alignment.Vertical,
        composer: Composer, changed: Int,
    ): MeasurePolicy = x.c1_2.b(arrangement, alignment, composer, changed)
}
