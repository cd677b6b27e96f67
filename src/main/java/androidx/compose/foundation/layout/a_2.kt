@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.compose.foundation.layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

// Join: BoxScopeInstance, whose align(alignment) the compiled-form files call as a(modifier, alignment).
object a_2 {
    @JvmField
    val a: BoxScopeAlign = BoxScopeAlign
}

/** BoxScopeInstance's align. */
object BoxScopeAlign {
    /** modifier.align(alignment) inside a Box. */
    fun a(modifier: Modifier, alignment: Alignment): Modifier = with(BoxScopeInstance) { modifier.align(alignment) }
}
