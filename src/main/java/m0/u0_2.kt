package m0

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color

// Join: ColorScheme and its colours under their R8 names (constructor order: a primary, b
// onPrimary, ..., q onSurface, r surfaceVariant, s onSurfaceVariant).
typealias u0_2 = ColorScheme

val ColorScheme.a: Color get() = primary
val ColorScheme.s: Color get() = onSurfaceVariant
