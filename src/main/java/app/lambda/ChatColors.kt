package app.lambda

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.ProvidableCompositionLocal

// Join: the theme's colour scheme local and the two colours app.chat3.ComposeContentLambda reads, packed.
object ChatColors {
    @JvmField
    val localColorScheme: ProvidableCompositionLocal<ColorScheme> = ChatColorScheme.LOCAL
}

/** The colour of icons and text on the surface (onSurface), packed. */
val ColorScheme.content: Long get() = onSurface.value.toLong()

/** The accent colour (primary), packed. */
val ColorScheme.accent: Long get() = primary.value.toLong()
