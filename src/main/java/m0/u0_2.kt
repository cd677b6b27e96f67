package m0

import androidx.compose.material3.ColorScheme

// Join: material3 ColorScheme; its roles under their R8 field names (declaration order), as packed longs.
typealias u0_2 = ColorScheme

/** background */
val ColorScheme.n: Long get() = background.value.toLong()

/** primary */
val ColorScheme.a: Long get() = primary.value.toLong()

/** onSurfaceVariant */
val ColorScheme.s: Long get() = onSurfaceVariant.value.toLong()

/** errorContainer */
val ColorScheme.y: Long get() = errorContainer.value.toLong()

/** outline */
@get:JvmName("getCapitalA")
val ColorScheme.A: Long get() = outline.value.toLong()

val ColorScheme.q: Long get() = onSurface.value.toLong()

/** outlineVariant */
@get:JvmName("getCapitalB")
val ColorScheme.B: Long get() = outlineVariant.value.toLong()
/** surfaceContainerHigh */
@get:JvmName("getCapitalF")
val ColorScheme.F: Long get() = surfaceContainerHigh.value.toLong()
/** surfaceContainerHighest (a Color: its one built caller passes it to a Surface) */
@get:JvmName("getCapitalG")
val ColorScheme.G: androidx.compose.ui.graphics.Color get() = surfaceContainerHighest

/** surfaceVariant */
val ColorScheme.r: Long get() = surfaceVariant.value.toLong()

/** The error colour, packed. */
val ColorScheme.w: Long get() = error.value.toLong()

/** primaryContainer, packed. */
val ColorScheme.c: Long get() = primaryContainer.value.toLong()

/** surface, packed. */
val ColorScheme.p: Long get() = surface.value.toLong()

/** onPrimary */
val ColorScheme.b: Long get() = onPrimary.value.toLong()
