@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.lambda

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalColorScheme
import androidx.compose.runtime.ProvidableCompositionLocal

// Join: the theme's colour scheme local and its colours as packed longs for Java callers.
object ChatColorScheme {
    @JvmField
    val LOCAL: ProvidableCompositionLocal<ColorScheme> = LocalColorScheme

    /** The scheme's primary colour, packed. */
    @JvmStatic
    fun primary(scheme: ColorScheme): Long = scheme.primary.value.toLong()
}
