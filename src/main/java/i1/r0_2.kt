package i1

import androidx.compose.ui.graphics.Shape

// Join: Shape under its R8 name.
typealias r0_2 = Shape
