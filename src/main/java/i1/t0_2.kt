package i1

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

/** Join: SolidColor(color), the colour given as its packed value. */
fun t0_2(color: Long): SolidColor = SolidColor(Color(color.toULong()))
