package animation

import androidx.compose.runtime.State

/** An animated value as the compiled-form files read it: [state] holds the current value. */
class AnimatedValue(@JvmField val state: State<Float>)
