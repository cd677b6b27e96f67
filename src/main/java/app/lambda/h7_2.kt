package app.lambda

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle

// Join: material3's Typography under its R8 name; its styles in declaration order (g = the 7th).
typealias h7_2 = Typography

val Typography.g: TextStyle get() = titleLarge
val Typography.h: TextStyle get() = titleMedium
