/*
 * Lets a text field's content be wider than its box. It measures the child with unbounded width
 * when the child's intrinsic width does not fit, reports a size clamped to the available width,
 * and hands the placeable and that width to HorizontalScrollPlacement for positioning. The
 * scroller position, cursor offset, transformed text and layout provider travel with the modifier
 * for that placement step.
 */
package app.flows

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.unit.Constraints
import kotlin.math.min

internal data class HorizontalScrollModifier(
    val scrollerPosition: ScrollerPosition,
    val cursorOffset: Int,
    val transformedText: TransformedText,
    val textLayoutResultProvider: () -> TextLayoutResult?,
) : LayoutModifier {

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        // Content wider than the available space is measured with an unbounded width so it can scroll
        val childConstraints = if (measurable.maxIntrinsicWidth(constraints.maxHeight) < constraints.maxWidth) {
            constraints
        } else {
            constraints.copy(maxWidth = Int.MAX_VALUE)
        }
        val placeable = measurable.measure(childConstraints)
        // Example: with 300 available and content 500 wide, the child measures at 500 and the
        // layout reports 300.
        val width = min(placeable.width, constraints.maxWidth)
        return layout(
            width,
            placeable.height,
            emptyMap(),
            HorizontalScrollPlacement(this, this@HorizontalScrollModifier, placeable, width, 0),
        )
    }

    override fun toString(): String =
        "HorizontalScrollLayoutModifier(scrollerPosition=" + scrollerPosition + ", cursorOffset=" + cursorOffset +
            ", transformedText=" + transformedText + ", textLayoutResultProvider=" + textLayoutResultProvider + ")"
}
