@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package api

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.Delete
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.sp

// Join: the icon getter R8 merged into this class.
object ColorFactory {
    /** Icons.Filled.Build, the plain tool glyph. */
    @JvmStatic
    fun defaultIcon(): ImageVector = Icons.Filled.Build

    /** The theme tools button's icon (DialogContent 10): the same merged getter, the wrench. */
    @JvmStatic
    fun themeToolsIcon(): ImageVector = defaultIcon()

    /** Icons.Filled.Delete. */
    @JvmStatic
    fun deleteIcon(): ImageVector = Icons.Filled.Delete

    /** compareValues(a, b): nulls first, else a.compareTo(b). */
    @JvmStatic
    fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int = kotlin.comparisons.compareValues(a, b)

    /** [value].sp, packed. */
    @JvmStatic
    fun fromInt(value: Int): Long = value.sp.packedValue

    /** value.sp, packed (the compiled-form callers' name). */
    @JvmStatic
    fun sp(value: Int): Long = value.sp.packedValue

    /** [value].sp, packed. */
    @JvmStatic
    fun fromDouble(value: Double): Long = value.sp.packedValue
}
