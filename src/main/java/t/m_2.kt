package t

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp

// Join: BorderStroke under its R8 name, with its width and brush.
typealias m_2 = BorderStroke

val BorderStroke.a: Dp get() = width
val BorderStroke.b: Brush get() = brush
