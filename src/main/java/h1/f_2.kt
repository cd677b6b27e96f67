@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package h1

import androidx.compose.ui.geometry.Size

// Join: Size's getters under their R8 names, for a size packed in a long.
object f_2 {
    /** The height of the packed size. */
    @JvmStatic
    fun b(size: Long): Float = Size(size).height

    /** The width of the packed size. */
    @JvmStatic
    fun d(size: Long): Float = Size(size).width
}
