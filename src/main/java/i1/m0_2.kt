package i1

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

// Join: graphics' RectangleShape, Color(argb) and Color's equals/toString under their R8 names (R8 merged
// them into one class); colours are packed longs, so Java callers reach these too.

object m0_2 {
    @JvmField
    val a: Shape = RectangleShape

    /** Color(argb): the packed value of the colour with that ARGB value. */
    @JvmStatic
    fun e(argb: Long): Long = Color(argb).value.toLong()

    /** Color.equals on two packed colours. */
    @JvmStatic
    fun c(first: Long, second: Long): Boolean = first == second

    /** Color's stability flag, read for class initialisation only. */
    @JvmField
    val h: Int = 0

    /** Color.toString of a packed colour, e.g. "Color(1.0, 0.0, 0.0, 1.0, sRGB IEC61966-2.1)". */
    @JvmStatic
    fun i(color: Long): String = Color(color.toULong()).toString()

    /** toArgb(): the packed colour as an ARGB int. */
    @JvmStatic
    fun A(color: Long): Int = Color(color.toULong()).toArgb()
}
