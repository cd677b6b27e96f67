/*
 * Produces the content lambda for a BoxWithConstraints. It reads the maximum width from the
 * incoming constraints, then wraps a SubcomposeLayout in a horizontally scrolling Box. The
 * measuring and placing are done by the policy from contentMeasurePolicy, which gets every
 * parameter except scrollState, plus that width. The width is read before the scrolling Box
 * because horizontalScroll gives its content an unbounded width.
 */
package app.richtext

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeLayout

/**
 * Content of a BoxWithConstraints: a scrollable box whose content is measured
 * against the width available to the BoxWithConstraints.
 */
internal fun BoxWithConstraintsContent(
    scrollState: ScrollState,
    children: ArrayList<*>,
    items: ArrayList<*>,
    leading: List<*>,
    trailing: List<*>,
    weight: Float,
    style: BorderStroke,
    spacing: Long,
    header: List<*>,
    alignment: Alignment,
    padding: Long,
    onClick: (Int, Int) -> Unit,
    enabled: Boolean,
): @Composable BoxWithConstraintsScope.() -> Unit = {
    val maxWidthPx = constraints.maxWidth
    Box(Modifier.horizontalScroll(scrollState)) {
        // The measure policy is rebuilt whenever one of its inputs changes.
        val measurePolicy = remember(
            children, items, leading, trailing, weight, style, spacing, header, alignment, false,
            padding, onClick, enabled, maxWidthPx,
        ) {
            // Arguments follow contentMeasurePolicy's own order, which differs from this
            // function's parameter order (enabled and maxWidthPx come before padding), so any edit
            // must match that signature.
            contentMeasurePolicy(
                children, items, leading, trailing, enabled, maxWidthPx, padding, weight, style,
                spacing, header, alignment, onClick,
            )
        }
        // SubcomposeLayout lets the policy compose its content during its own measure pass, so
        // what it composes can depend on maxWidthPx.
        SubcomposeLayout(measurePolicy = measurePolicy)
    }
}
