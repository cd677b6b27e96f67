/*
 * Draws a 1 dp vertical line in theme.outline along the right edge of the area it is attached to.
 * It does this for kind 0 and for any other kind alike. OrderedList uses it to mark off its number
 * gutter.
 */
package app.richtext

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

internal class UnderlineDrawer(
    private val theme: InlinePalette,
    private val kind: Int,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        when (kind) {
            0 -> with(drawScope) {
                // Moving in half the stroke width from the edge keeps the whole 1 dp line inside
                // the drawn bounds.
                val x = drawScope.size.width - 0.5.dp.toPx()
                drawScope.drawLine(
                    theme.outline,
                    Offset(x, 0f),
                    Offset(x, drawScope.size.height),
                    1.dp.toPx(),
                )
            }
            else -> with(drawScope) {
                val x = drawScope.size.width - 0.5.dp.toPx()
                drawScope.drawLine(
                    theme.outline,
                    Offset(x, 0f),
                    Offset(x, drawScope.size.height),
                    1.dp.toPx(),
                )
            }
        }
    }
}
