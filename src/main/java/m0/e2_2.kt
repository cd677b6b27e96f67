package m0

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import p0.runComposable

// Join: material3 Icon(ImageVector, ...) as compiled callers pass it.
object e2_2 {
    /** Icon with the tint as a long; bit 2 of [default] takes the default modifier, bit 3 the content colour. */
    @JvmStatic
    fun b(
        imageVector: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Long,
        composer: Composer, changed: Int, default: Int,
    ) = composer.runComposable(0) {
        androidx.compose.material3.Icon(
            imageVector = imageVector,
            contentDescription = contentDescription,
            modifier = if (default and 4 == 0 && modifier != null) modifier else Modifier,
            tint = if (default and 8 == 0) Color(tint.toULong()) else LocalContentColor.current,
        )
    }
}
