package i1

import androidx.compose.ui.graphics.Color

// Join: Color's companion values under their R8 names, as packed longs.
object w_2 {
    /** Color.Black */
    @JvmField val b: Long = Color.Black.value.toLong()
}
