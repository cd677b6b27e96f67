/*
 * Returns composable content that draws a ListBlock as a Column with one Row per item, spaced by
 * spacing. Each row starts with a marker: a task check, a number or a bullet. The item's child
 * blocks follow, rendered by RichTextRenderer.renderBlocks with the same spacing, so nested lists
 * recurse through the same code.
 */
package app.richtext

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal fun ColumnItemsContent(
    spacing: Dp,
    itemList: ListBlock,
    theme: MarkdownTheme,
    seed: Int,
): @Composable () -> Unit = {
    Column(verticalArrangement = Arrangement.spacedBy(spacing)) {
        val items = itemList.items
        // Numbering comes from the index: with start 3, the items read 3., 4., 5.
        for (index in items.indices) {
            val li = items[index]
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // A task item shows its check mark in place of a number or bullet.
                if (li.checked != null) {
                    // This branch is tested first, so a task item inside an ordered list gets no
                    // number.
                    RichTextRenderer.renderTaskMark(li.checked)
                }
                else if (itemList.ordered) {
                    // Ordered list: number the items from the list's start number.
                    Text(
                        text = "${itemList.start + index}.",
                        color = theme.textColor,
                    )
                }
                else {
                    // The bullet depends on the nesting depth.
                    val bullet = RichTextRenderer.bullets[seed % RichTextRenderer.bullets.size]
                    // The seed is wrapped by the bullet count: with three bullets, seeds 0, 3 and
                    // 6 all pick the first one.
                    Text(
                        text = bullet,
                        color = theme.textColor,
                    )
                }
                // Weight 1 gives the children all the row width left after the marker and the 6 dp
                // gap.
                RichTextRenderer.renderBlocks(li.children, Modifier.weight(1.0F), spacing)
            }
        }
    }
}
