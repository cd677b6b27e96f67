package m0

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import p0.runComposable

// Join: material3 Icon(ImageVector, contentDescription, modifier, tint) under its R8 name. A set
// bit of the default mask (modifier 2, tint 3) takes the library's default; the tint comes as the
// colour's raw long.
object e2_2 {
    @JvmStatic
    fun b(icon: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int, default: Int) {
        composer.runComposable(changed) {
            Icon(
                icon,
                contentDescription,
                if (default and 4 == 0 && modifier != null) modifier else Modifier,
                if (default and 8 == 0) Color(tint.toULong()) else LocalContentColor.current,
            )
        }
    }
}
