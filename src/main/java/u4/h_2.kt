@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package u4

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.sp

// Join: n.sp as the packed value the compiled-form files pass for a TextUnit, and a material-icons
// getter, under their R8 names.
object h_2 {
    @JvmStatic
    fun B(value: Int): Long = value.sp.packedValue

    /** The bin. */
    @JvmStatic
    fun p(): ImageVector = Icons.Filled.Delete

    /** compareValues(a, b): nulls first, then natural order. */
    @JvmStatic
    fun <T : Comparable<*>> m(a: T?, b: T?): Int = compareValues(a, b)
}
