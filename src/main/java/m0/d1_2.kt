package m0

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.graphics.Color

// Join: LocalContentColor under its R8 name.
object d1_2 {
    @JvmField val a: ProvidableCompositionLocal<Color> = LocalContentColor
}
