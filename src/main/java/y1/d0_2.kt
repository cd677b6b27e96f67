package y1

import androidx.compose.ui.layout.MeasurePolicy

// Join: a layout's measure policy.
typealias d0_2 = MeasurePolicy
