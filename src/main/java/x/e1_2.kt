@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package x

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.Modifier

// Join: RowScope/ColumnScope.weight as R8 left it, a LayoutWeightElement on Modifier.
object e1_2 {
    /** Modifier.weight(weight, fill = true). */
    @JvmStatic
    fun a(weight: Float): Modifier = LayoutWeightElement(weight, true)
}
