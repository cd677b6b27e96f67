@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package x

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.ui.Modifier

// Join: RowScope's weight(weight) under its R8 name: the child takes that share of the row's free width.
object e1_2 {
    @JvmStatic
    fun a(weight: Float): Modifier = with(RowScopeInstance) { Modifier.weight(weight) }
}
