@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package x

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.Modifier

// Join: RowScope/ColumnScope weight(weight, fill = true) on a fresh modifier, under its R8 name.
object e1_2 {
    @JvmStatic
    fun a(weight: Float): Modifier = LayoutWeightElement(weight, true)
}
