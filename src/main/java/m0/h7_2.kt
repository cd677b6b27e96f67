package m0

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle

// Join: material3 Typography; its styles under their R8 field names (declaration order).
typealias h7_2 = Typography

/** labelSmall */
val Typography.o: TextStyle get() = labelSmall
