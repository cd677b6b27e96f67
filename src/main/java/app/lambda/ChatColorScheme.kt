@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.lambda

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalColorScheme
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.graphics.Color

// Join: the theme's colour scheme local and its colours as packed longs for Java callers.
object ChatColorScheme {
    @JvmField
    val LOCAL: ProvidableCompositionLocal<ColorScheme> = LocalColorScheme

    /** The scheme's primary colour, packed. */
    @JvmStatic
    fun primary(scheme: ColorScheme): Long = scheme.primary.value.toLong()

    /**
     * lightColorScheme as the app theme calls it: R8 dropped errorContainer and onErrorContainer, so
     * [colors] holds the other 34 roles packed, in the library's order; the masks keep the library's
     * bit numbering of all 36 roles (a set bit takes the library's default).
     */
    @JvmStatic
    fun lightColorScheme(
        c0: Long, c1: Long, c2: Long, c3: Long, c4: Long, c5: Long, c6: Long, c7: Long, c8: Long, c9: Long,
        c10: Long, c11: Long, c12: Long, c13: Long, c14: Long, c15: Long, c16: Long, c17: Long, c18: Long, c19: Long,
        c20: Long, c21: Long, c22: Long, c23: Long, c26: Long, c27: Long, c28: Long, c29: Long, c30: Long, c31: Long,
        c32: Long, c33: Long, c34: Long, c35: Long, mask: Int, mask1: Int,
    ): ColorScheme = scheme(
        androidx.compose.material3.lightColorScheme(),
        longArrayOf(c0, c1, c2, c3, c4, c5, c6, c7, c8, c9, c10, c11, c12, c13, c14, c15, c16, c17, c18, c19, c20, c21,
            c22, c23, 0L, 0L, c26, c27, c28, c29, c30, c31, c32, c33, c34, c35), mask, mask1,
    )

    /** darkColorScheme in the same form as [lightColorScheme]. */
    @JvmStatic
    fun darkColorScheme(
        c0: Long, c1: Long, c2: Long, c3: Long, c4: Long, c5: Long, c6: Long, c7: Long, c8: Long, c9: Long,
        c10: Long, c11: Long, c12: Long, c13: Long, c14: Long, c15: Long, c16: Long, c17: Long, c18: Long, c19: Long,
        c20: Long, c21: Long, c22: Long, c23: Long, c26: Long, c27: Long, c28: Long, c29: Long, c30: Long, c31: Long,
        c32: Long, c33: Long, c34: Long, c35: Long, mask: Int, mask1: Int,
    ): ColorScheme = scheme(
        androidx.compose.material3.darkColorScheme(),
        longArrayOf(c0, c1, c2, c3, c4, c5, c6, c7, c8, c9, c10, c11, c12, c13, c14, c15, c16, c17, c18, c19, c20, c21,
            c22, c23, 0L, 0L, c26, c27, c28, c29, c30, c31, c32, c33, c34, c35), mask, mask1,
    )

    /**
     * ColorScheme.copy as the app theme calls it (the fixed dark surfaces over a dynamic scheme): only
     * roles 13 to 18 (background to onSurfaceVariant) and 26, 27 (outline, outlineVariant) are passed;
     * a set bit of [mask] keeps the scheme's own colour.
     */
    @JvmStatic
    fun copy(
        scheme: ColorScheme, unused0: Long, unused1: Long, unused2: Long, unused3: Long, background: Long,
        onBackground: Long, surface: Long, onSurface: Long, surfaceVariant: Long, onSurfaceVariant: Long,
        unused10: Long, unused11: Long, outline: Long, outlineVariant: Long, mask: Int,
    ): ColorScheme {
        fun pick(bit: Int, given: Long, own: Color) = if (mask and (1 shl bit) == 0) Color(given.toULong()) else own
        return scheme.copy(
            background = pick(13, background, scheme.background), onBackground = pick(14, onBackground, scheme.onBackground),
            surface = pick(15, surface, scheme.surface), onSurface = pick(16, onSurface, scheme.onSurface),
            surfaceVariant = pick(17, surfaceVariant, scheme.surfaceVariant),
            onSurfaceVariant = pick(18, onSurfaceVariant, scheme.onSurfaceVariant),
            outline = pick(26, outline, scheme.outline), outlineVariant = pick(27, outlineVariant, scheme.outlineVariant),
        )
    }

    /** [base] (the library's defaults) with the roles whose bit is clear set from [colors]. */
    private fun scheme(base: ColorScheme, colors: LongArray, mask: Int, mask1: Int): ColorScheme {
        fun c(i: Int, own: Color): Color {
            val default = if (i < 32) mask and (1 shl i) != 0 else mask1 and (1 shl (i - 32)) != 0
            return if (default) own else Color(colors[i].toULong())
        }
        return base.copy(
            primary = c(0, base.primary), onPrimary = c(1, base.onPrimary), primaryContainer = c(2, base.primaryContainer),
            onPrimaryContainer = c(3, base.onPrimaryContainer), inversePrimary = c(4, base.inversePrimary),
            secondary = c(5, base.secondary), onSecondary = c(6, base.onSecondary),
            secondaryContainer = c(7, base.secondaryContainer), onSecondaryContainer = c(8, base.onSecondaryContainer),
            tertiary = c(9, base.tertiary), onTertiary = c(10, base.onTertiary), tertiaryContainer = c(11, base.tertiaryContainer),
            onTertiaryContainer = c(12, base.onTertiaryContainer), background = c(13, base.background),
            onBackground = c(14, base.onBackground), surface = c(15, base.surface), onSurface = c(16, base.onSurface),
            surfaceVariant = c(17, base.surfaceVariant), onSurfaceVariant = c(18, base.onSurfaceVariant),
            surfaceTint = c(19, c(0, base.primary)), inverseSurface = c(20, base.inverseSurface),
            inverseOnSurface = c(21, base.inverseOnSurface), error = c(22, base.error), onError = c(23, base.onError),
            outline = c(26, base.outline), outlineVariant = c(27, base.outlineVariant), scrim = c(28, base.scrim),
            surfaceBright = c(29, base.surfaceBright), surfaceContainer = c(30, base.surfaceContainer),
            surfaceContainerHigh = c(31, base.surfaceContainerHigh), surfaceContainerHighest = c(32, base.surfaceContainerHighest),
            surfaceContainerLow = c(33, base.surfaceContainerLow), surfaceContainerLowest = c(34, base.surfaceContainerLowest),
            surfaceDim = c(35, base.surfaceDim),
        )
    }
}

/** The colour scheme of the surrounding theme. */
val ChatColorScheme.current: ColorScheme
    @androidx.compose.runtime.Composable @androidx.compose.runtime.ReadOnlyComposable get() = LOCAL.current

/** The secondary text colour (onSurfaceVariant). */
val ColorScheme.text: Color get() = onSurfaceVariant
