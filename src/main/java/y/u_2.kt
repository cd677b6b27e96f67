@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package y

import androidx.compose.foundation.lazy.LazyListAnimateScrollScope
import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State

// Join: LazyListState and the members R8 left in the compiled-form coroutines.
typealias u_2 = LazyListState

/** requestScrollToItem(index): the list shows [index] first (clamped at the end) on its next layout. */
fun LazyListState.Companion.i(state: LazyListState, index: Int) = state.requestScrollToItem(index)

/** The state's animate-scroll scope, as animateScrollToItem uses it. */
val LazyListState.e: LazyListAnimateScrollScope get() = LazyListAnimateScrollScope(this)

/** The state's layout info holder; its value is the last measure result. */
val LazyListState.f: State<LazyListLayoutInfo>
    get() = object : State<LazyListLayoutInfo> {
        override val value: LazyListLayoutInfo get() = layoutInfo
    }
