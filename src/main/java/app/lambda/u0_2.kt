package app.lambda

import androidx.compose.material3.ColorScheme

// Join: material3's ColorScheme under its R8 name; its colours in declaration order, as packed values.
typealias u0_2 = ColorScheme

val ColorScheme.a: Long get() = primary.value.toLong()
val ColorScheme.B: Long get() = outlineVariant.value.toLong()
