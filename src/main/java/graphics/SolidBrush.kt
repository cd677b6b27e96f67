package graphics

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

/** SolidColor([color]) for Java callers, which cannot pass a Color; [brush] is the real brush. */
class SolidBrush(color: Long) {
    val brush: SolidColor = SolidColor(Color(color.toULong()))
}
