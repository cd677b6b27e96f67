package app.chat3

import androidx.compose.foundation.lazy.LazyListState

/**
 * Reads the message list's state for a snapshotFlow. Kind 1: how far (px) the end of the list is
 * below the viewport (0 at the end, infinite while the last item is off screen); kind 2: the
 * number of items the list holds.
 */
class ScrollTracker(private val listState: LazyListState, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        val info = listState.layoutInfo
        return when (kind) {
            1 -> {
                val last = info.visibleItemsInfo.lastOrNull()
                when {
                    last == null || !listState.canScrollForward -> 0f
                    last.index < info.totalItemsCount - 1 -> Float.POSITIVE_INFINITY
                    else -> (last.offset + last.size + info.afterContentPadding - info.viewportEndOffset).coerceAtLeast(0).toFloat()
                }
            }
            else -> info.totalItemsCount
        }
    }
}
