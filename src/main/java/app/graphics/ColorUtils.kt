package app.graphics

import androidx.compose.ui.graphics.Color

// Join: Color(argb: Long) under the name the app theme uses.
object ColorUtils {
    /** The colour 0xAARRGGBB [argb], packed. */
    @JvmStatic
    fun fromArgb(argb: Long): Long = Color(argb).value.toLong()
}

// Join: the fixed colours the app theme names.
object ColorBlack {
    /** White, the colour on the light scheme's primary, secondary and error. */
    @JvmField val ON_COLOR: Long = Color.White.value.toLong()
}
