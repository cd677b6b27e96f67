package app.lambda

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import p0.runComposable

// Join: Icon(imageVector, contentDescription, modifier, tint) for compiled-form callers; tint is a
// packed Color. Default mask: 4 modifier, 8 tint (LocalContentColor).
object AppIcon {
    @JvmStatic
    fun render(icon: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int, default: Int) {
        composer.runComposable(0) {
            Icon(
                icon,
                contentDescription,
                if (default and 4 != 0 || modifier == null) Modifier else modifier,
                if (default and 8 != 0) LocalContentColor.current else Color(tint.toULong()),
            )
        }
    }
}
