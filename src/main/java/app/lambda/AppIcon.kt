package app.lambda

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import p0.runComposable

// Join: material3 Icon(ImageVector, ...) as compiled callers name it (AppIcon.Icon(...) or AppIcon(...)).
object AppIcon {
    /** Icon with the tint as a long; bit 2 of [default] takes the default modifier, bit 3 the content colour. */
    @JvmStatic
    fun Icon(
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

    operator fun invoke(
        imageVector: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Long,
        composer: Composer, changed: Int, default: Int,
    ) = Icon(imageVector, contentDescription, modifier, tint, composer, changed, default)

    @JvmStatic
    fun render(
        imageVector: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Long,
        composer: Composer, changed: Int, default: Int,
    ) = Icon(imageVector, contentDescription, modifier, tint, composer, changed, default)
}
