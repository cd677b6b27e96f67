package x0

import androidx.compose.runtime.internal.composableLambdaInstance

// Join: ComposableLambdaImpl(key, tracked, block) as the compiled-form files build it.
/** A composable lambda that runs [block]; typed as the composable function type the caller expects. */
@Suppress("UNCHECKED_CAST")
fun <T> a_2(tracked: Boolean, key: Int, block: Any): T = composableLambdaInstance(key, tracked, block) as T
