package x0

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

// Join: ComposableLambda under its R8 name, and its constructor as the compiled-form files call it.
typealias a_2 = ComposableLambda

/** composableLambdaInstance(key, tracked, block). */
fun a_2(tracked: Boolean, key: Int, block: Any): ComposableLambda = composableLambdaInstance(key, tracked, block)

/** Calls a composable lambda with no arguments from composable code, as `lambda()`. */
@androidx.compose.runtime.Composable
operator fun ComposableLambda.invoke() {
    invoke(androidx.compose.runtime.currentComposer, 0)
}
