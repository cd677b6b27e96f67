/*
 * Exposes the UI node's constructor and its modifier, composition-locals, measure-policy and
 * key-hash setters as plain fields. Their function types are widened to Any? receivers, so callers
 * can pass them on without naming the node type.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(ExperimentalComposeUiApi::class)

package a2

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.ComposeUiNode

// Join: ComposeUiNode.Companion's constructor and setters, typed for Updater.set (p0.d_2.X).
object k_2 {
    @JvmField val b: () -> Any = ComposeUiNode.Constructor
    @JvmField val d = ComposeUiNode.SetModifier as Any?.(Any?) -> Unit
    @JvmField val e = ComposeUiNode.SetResolvedCompositionLocals as Any?.(Any?) -> Unit
    @JvmField val f = ComposeUiNode.SetMeasurePolicy as Any?.(Any?) -> Unit
    /**
     * Unlike the other setters, this one takes an Int, the composite key hash.
     */
    @JvmField val g = ComposeUiNode.SetCompositeKeyHash as Any?.(Int) -> Unit
}
