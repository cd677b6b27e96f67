package animation

import androidx.compose.animation.core.DurationBasedAnimationSpec
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composer
import p0.runComposable

// Join: the infinite-transition animations as the compiled-form files call them. A trailing mask
// is a `$default` mask: a set bit takes the parameter's default.
object Animations {
    /** rememberInfiniteTransition(label). */
    @JvmStatic
    fun rememberInfiniteTransition(label: String, composer: Composer, changed: Int): InfiniteTransition =
        composer.runComposable(0) { rememberInfiniteTransition(label) }

    /** transition.animateFloat(initial, target, spec, label); its state holds the current value. */
    @JvmStatic
    fun animateFloat(
        transition: InfiniteTransition, initialValue: Float, targetValue: Float, spec: InfiniteRepeatableSpec<Float>,
        label: String, composer: Composer, changed: Int, default: Int,
    ): AnimatedValue = composer.runComposable(0) {
        AnimatedValue(transition.animateFloat(initialValue, targetValue, spec, if (default and 8 != 0) "FloatAnimation" else label))
    }

    /** infiniteRepeatable(animation, repeatMode); repeatMode 1 is Restart, 2 Reverse (R8's unboxed enum). */
    @JvmStatic
    fun infiniteRepeatable(animation: DurationBasedAnimationSpec<Float>, repeatMode: Int, mask: Int): InfiniteRepeatableSpec<Float> =
        infiniteRepeatable(animation, if (mask and 2 != 0 || repeatMode != 2) RepeatMode.Restart else RepeatMode.Reverse)

    /** tween(durationMillis, delayMillis, easing). */
    @JvmStatic
    fun tween(durationMillis: Int, delayMillis: Int, easing: Easing?, mask: Int): TweenSpec<Float> = tween(
        if (mask and 1 != 0) 300 else durationMillis,
        if (mask and 2 != 0) 0 else delayMillis,
        if (mask and 4 != 0 || easing == null) FastOutSlowInEasing else easing,
    )
}
