package o2

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.GenericFontFamily

// Join: FontFamily's generic families under their R8 names.
object p_2 {
    @JvmField
    val d: GenericFontFamily = FontFamily.Monospace
}
