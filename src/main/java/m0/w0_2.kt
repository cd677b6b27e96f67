@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package m0

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalColorScheme
import androidx.compose.runtime.ProvidableCompositionLocal

// Join: material3's LocalColorScheme.
object w0_2 {
    @JvmField val a: ProvidableCompositionLocal<ColorScheme> = LocalColorScheme
}
