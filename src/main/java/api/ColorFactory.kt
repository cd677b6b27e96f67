package api

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Build
import androidx.compose.ui.graphics.vector.ImageVector

// Join: the icon getter R8 merged into this class.
object ColorFactory {
    /** Icons.Filled.Build, the plain tool glyph. */
    @JvmStatic
    fun defaultIcon(): ImageVector = Icons.Filled.Build

    /** compareValues(a, b): nulls first, else a.compareTo(b). */
    @JvmStatic
    fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int = kotlin.comparisons.compareValues(a, b)
}
