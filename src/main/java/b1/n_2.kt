/*
 * Gathers Modifier helpers as static members: the empty Modifier to start a chain, chaining with
 * then, and expanding a modifier against the current composer.
 */
package b1

import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.runtime.Composer

// Join: Modifier, its companion, materialize and Alignment.
typealias q_2 = Modifier

/** modifier.then(other). */
fun Modifier.f(other: Modifier): Modifier = then(other)

object n_2 {
    @JvmField val a: Modifier = Modifier
}

object a_2 {
    /**
     * Expands composed modifiers through composer, so it must run during composition.
     */
    @JvmStatic
    fun c(modifier: Modifier, composer: Composer): Modifier = composer.materialize(modifier)

    /** modifier.then(other). */
    @JvmStatic
    fun a(modifier: Modifier, other: Modifier): Modifier = modifier.then(other)
}
