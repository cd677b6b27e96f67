package i1

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

// Join: SolidColor under its R8 name, built from a packed colour long.
fun t0_2(color: Long): SolidColor = SolidColor(Color(color.toULong()))
