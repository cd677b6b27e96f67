package graphics

import androidx.compose.ui.graphics.Color

// Join: Color constants and Color.copy(alpha) on packed colours for Java callers.
object ColorBlack {
    @JvmField
    val BLACK: Long = Color.Black.value.toLong()

    /** [color] with its alpha set to [alpha], packed. */
    @JvmStatic
    fun withAlpha(alpha: Float, color: Long): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
}
