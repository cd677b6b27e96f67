/*
 * Passes a theme's colour scheme, shapes, typography and content to material3's MaterialTheme in
 * the form compiled callers use, with a bit mask for defaults. The caller's composer runs the
 * call.
 */
package m0

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import p0.runComposable

// Join: material3's MaterialTheme under its R8 name.
object t2_2 {
    /** MaterialTheme(colorScheme, shapes, typography, content); [mask] bits 0 to 2 take the library's defaults. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun a(colorScheme: ColorScheme?, shapes: Shapes?, typography: Typography?, content: Any, composer: Composer, changed: Int, mask: Int) =
        composer.runComposable(0) {
            // Each bit of the mask stands for one argument: 1 is colorScheme, 2 is shapes, 4 is
            // typography. If that bit is set, or the argument is null, the enclosing theme's
            // current value is used. For example, mask 5 keeps only a non-null shapes.
            MaterialTheme(
                colorScheme = if (mask and 1 == 0 && colorScheme != null) colorScheme else MaterialTheme.colorScheme,
                shapes = if (mask and 2 == 0 && shapes != null) shapes else MaterialTheme.shapes,
                typography = if (mask and 4 == 0 && typography != null) typography else MaterialTheme.typography,
                content = content as @Composable () -> Unit,
            )
        }
}
