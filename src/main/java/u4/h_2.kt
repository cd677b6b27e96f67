@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package u4

import androidx.compose.ui.unit.sp

// Join: n.sp as the packed value the compiled-form files pass for a TextUnit.
object h_2 {
    @JvmStatic
    fun B(value: Int): Long = value.sp.packedValue
}
