package m0

import androidx.compose.material3.Shapes
import androidx.compose.ui.graphics.Shape

// Join: material3 Shapes' sizes under their R8 field names (declaration order: extraSmall a, small b,
// medium c, large d, extraLarge e).

/** small */
val Shapes.b: Shape get() = small

/** medium */
val Shapes.c: Shape get() = medium
