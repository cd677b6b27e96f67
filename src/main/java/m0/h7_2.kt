package m0

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle

// Join: material3 Typography and its styles under their R8 field names (declaration order:
// display, headline, title, body, label; large, medium, small).
typealias h7_2 = Typography

val Typography.g: TextStyle get() = titleLarge
val Typography.h: TextStyle get() = titleMedium
val Typography.j: TextStyle get() = bodyLarge
val Typography.k: TextStyle get() = bodyMedium
val Typography.l: TextStyle get() = bodySmall
val Typography.m: TextStyle get() = labelLarge
val Typography.i: TextStyle get() = titleSmall
val Typography.n: TextStyle get() = labelMedium
val Typography.o: TextStyle get() = labelSmall
