@file:Suppress(
    "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_RECEIVER_TYPE",
)
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package androidx.compose.foundation.lazy.layout

import androidx.compose.foundation.MutatePriority
import androidx.compose.ui.unit.Density
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

// Join: R8 inlined animateScrollToItem(index) into its caller as `scope.a.a(priority, b_2(index,
// density, scope, null))`: b_2 is its scroll block and a.a runs it in the scope's scroll.

/** animateScrollToItem's scroll block: animates [scope] to the item [index]. */
class b_2(val index: Int, val density: Density, val scope: LazyLayoutAnimateScrollScope, continuation: Continuation<Any?>?)

/** The scope whose scroll runs the block. */
val LazyLayoutAnimateScrollScope.a: LazyLayoutAnimateScrollScope get() = this

/** Runs [block] in this scope's scroll: the list animates to the block's item, then stops there. */
fun LazyLayoutAnimateScrollScope.a(priority: MutatePriority, block: b_2, continuation: Continuation<Any?>): Any? =
    (suspend { block.scope.animateScrollToItem(block.index, 0, 100, block.density) })
        .startCoroutineUninterceptedOrReturn(continuation)
