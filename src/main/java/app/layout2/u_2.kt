@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.layout2

import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.ui.Modifier

// Join: ColumnScope's weight(1f) under its R8 name: the child takes the column's remaining height.
object u_2 {
    @JvmStatic
    fun a(): Modifier = with(ColumnScopeInstance) { Modifier.weight(1f) }
}
