package o2

import androidx.compose.ui.text.font.FontWeight

// Join: FontWeight's named weights under their R8 names (companion fields in declaration order:
// W100..W900, then Thin, ExtraLight, Light, Normal, Medium, SemiBold, ...).
typealias k_2 = FontWeight

/** SemiBold. */
val FontWeight.Companion.o: FontWeight get() = SemiBold

/** Medium. */
val FontWeight.Companion.n: FontWeight get() = Medium
