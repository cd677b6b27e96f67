package v2

import androidx.compose.ui.unit.LayoutDirection

// Join: LayoutDirection under its R8 name.
typealias k_2 = LayoutDirection
