package animation

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.LinearEasing

// Join: the animation easings under their invented name.
object Easings {
    @JvmField
    val LINEAR: Easing = LinearEasing
}
