package m0

import androidx.compose.material3.ColorScheme

// Join: material3 ColorScheme; its roles under their R8 field names (declaration order), as packed longs.
typealias u0_2 = ColorScheme

/** primary */
val ColorScheme.a: Long get() = primary.value.toLong()

/** onSurfaceVariant */
val ColorScheme.s: Long get() = onSurfaceVariant.value.toLong()

/** errorContainer */
val ColorScheme.y: Long get() = errorContainer.value.toLong()

/** outline */
@get:JvmName("getCapitalA")
val ColorScheme.A: Long get() = outline.value.toLong()
