package app.chat3

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Follows the newest reply: receives how far the list's end is below the viewport. Within
 * [threshold] px of the end the list follows again ([autoScroll] true); the user scrolling away
 * stops it (false); while a reply is [generating] and the list follows, a reply that grew below
 * the screen is brought into view (the list moves to its end).
 */
class ScrollVisibilityEmitter(
    private val threshold: Float,
    private val generating: Boolean,
    private val listState: LazyListState,
    private val autoScroll: MutableState<*>,
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        val follow = autoScroll as MutableState<Boolean>
        when {
            (value as Float) <= threshold -> follow.value = true
            listState.isScrollInProgress -> follow.value = false
            generating && follow.value -> listState.requestScrollToItem(listState.layoutInfo.totalItemsCount - 1)
        }
    }
}
