package c7

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.HourglassEmpty
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.vector.ImageVector

// Join: Modifier.rotate and the icon getters R8 merged into this class.
object ArrowUpwardIcons {
    /** modifier.rotate(degrees). */
    @JvmStatic
    fun rotate(modifier: Modifier, degrees: Float): Modifier = modifier.rotate(degrees)

    /** Icons.Filled.HourglassEmpty, the waiting glyph. */
    @JvmStatic
    fun loadingIcon(): ImageVector = Icons.Filled.HourglassEmpty
}
