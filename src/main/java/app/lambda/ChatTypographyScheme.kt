package app.lambda

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle

// Join: material3's Typography constructor as the app theme calls it.
object ChatTypographyScheme {
    /** The theme's typography local (material3 LocalTypography, m0.i7_2.a). */
    @JvmField
    val LOCAL: androidx.compose.runtime.ProvidableCompositionLocal<Typography> = m0.i7_2.a

    /**
     * Typography(titleLarge, titleMedium, bodyLarge, bodyMedium, labelLarge, labelSmall): R8 kept only
     * the styles the app sets; [mask] keeps the constructor's bit numbering (a set bit takes the default).
     */
    @JvmStatic
    fun typography(
        titleLarge: TextStyle, titleMedium: TextStyle, bodyLarge: TextStyle, bodyMedium: TextStyle,
        labelLarge: TextStyle, labelSmall: TextStyle, mask: Int,
    ): Typography {
        val base = Typography()
        fun pick(bit: Int, given: TextStyle, own: TextStyle) = if (mask and (1 shl bit) == 0) given else own
        return base.copy(
            titleLarge = pick(6, titleLarge, base.titleLarge), titleMedium = pick(7, titleMedium, base.titleMedium),
            bodyLarge = pick(9, bodyLarge, base.bodyLarge), bodyMedium = pick(10, bodyMedium, base.bodyMedium),
            labelLarge = pick(12, labelLarge, base.labelLarge), labelSmall = pick(14, labelSmall, base.labelSmall),
        )
    }
}

/** The typography of the surrounding theme. */
val ChatTypographyScheme.current: Typography
    @androidx.compose.runtime.Composable @androidx.compose.runtime.ReadOnlyComposable
    get() = androidx.compose.material3.MaterialTheme.typography

/** The body style (bodyMedium). */
val Typography.body: TextStyle get() = bodyMedium

/** The title style (titleMedium). */
val Typography.title: TextStyle get() = titleMedium
