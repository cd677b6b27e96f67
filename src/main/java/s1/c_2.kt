@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package s1

import androidx.compose.ui.geometry.Size

// Join: Size(width, height) under its R8 name, packed in a long.
object c_2 {
    /** Size(width, height), packed. */
    @JvmStatic
    fun c(width: Float, height: Float): Long = Size(width, height).packedValue
}
