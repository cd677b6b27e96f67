package app.lambda

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle

// Join: material3 Typography; its styles under their R8 field names (declaration order).
typealias h7_2 = Typography

/** titleSmall */
val Typography.i: TextStyle get() = titleSmall

/** bodySmall */
val Typography.l: TextStyle get() = bodySmall

/** labelMedium */
val Typography.n: TextStyle get() = labelMedium

/** labelSmall */
val Typography.o: TextStyle get() = labelSmall

val Typography.g: TextStyle get() = titleLarge
val Typography.h: TextStyle get() = titleMedium
