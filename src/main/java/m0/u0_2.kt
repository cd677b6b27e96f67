package m0

import androidx.compose.material3.ColorScheme

// Join: material3 ColorScheme; its roles under their R8 field names (declaration order), as packed longs.
typealias u0_2 = ColorScheme

/** onSurface */
val ColorScheme.q: Long get() = onSurface.value.toLong()

/** onSurfaceVariant */
val ColorScheme.s: Long get() = onSurfaceVariant.value.toLong()
