package g5

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape

// Join: clip(shape) under its R8 name.
object h_2 {
    @JvmStatic
    fun v(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)
}
