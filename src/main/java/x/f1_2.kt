@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package x

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance

// Join: RowScopeInstance under its R8 name.
object f1_2 {
    @JvmField
    val a: RowScope = RowScopeInstance
}
