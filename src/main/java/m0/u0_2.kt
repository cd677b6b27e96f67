package m0

import androidx.compose.material3.ColorScheme

// Join: material3 ColorScheme and its colours under their R8 field names (declaration order:
// primary a, ... onSurface q, surfaceVariant r, onSurfaceVariant s, ...), each as the colour's raw long.
typealias u0_2 = ColorScheme

val ColorScheme.s: Long get() = onSurfaceVariant.value.toLong()
