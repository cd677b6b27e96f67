package m0

import androidx.compose.material3.ColorScheme

// Join: material3's ColorScheme under its R8 name; its colours in declaration order, as packed values.
typealias u0_2 = ColorScheme

val ColorScheme.q: Long get() = onSurface.value.toLong()
