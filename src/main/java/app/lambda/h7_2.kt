package app.lambda

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle

// Join: material3 Typography; its styles under their R8 field names (declaration order).
typealias h7_2 = Typography

/** titleMedium */
val Typography.h: TextStyle get() = titleMedium

/** bodyLarge */
val Typography.j: TextStyle get() = bodyLarge

/** bodyMedium */
val Typography.k: TextStyle get() = bodyMedium

/** bodySmall */
val Typography.l: TextStyle get() = bodySmall
