/*
 * Renders numbered lines beside a line-number gutter, plus an optional expand or collapse button.
 * options.compact chooses the layout. Compact mode draws one row for each entry of items, so each
 * number sits beside its own wrapping line. The other mode draws all the numbers as one text block
 * beside the single unwrapped text in textState, inside a horizontal scroll. The button only flips
 * linkState, and this class reads that state just for the button label.
 */
package app.richtext

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

internal class OrderedList(
    private val options: CardDefaults,
    private val rows: List<*>,
    private val linkState: MutableState<Boolean>,
    private val backgroundColor: Color,
    private val items: List<AnnotatedString>,
    private val numberWidth: Int,
    private val theme: InlinePalette,
    private val textStyle: TextStyle,
    private val itemCount: Int,
    private val textState: MutableState<AnnotatedString>,
) {
    @Composable
    fun Content(scope: ColumnScope) {
        if (options.compact) {
            Column(Modifier.fillMaxWidth().padding(vertical = 10.dp)) {
                items.forEachIndexed { index, item ->
                    Row(Modifier.fillMaxWidth()) {
                        // Numbers start at one and are left-padded to numberWidth, so with a width
                        // of 2 the fifth item shows " 5" and the numbers line up.
                        val number = (index + 1).toString().padStart(numberWidth, ' ')
                        Text(
                            number,
                            Modifier.padding(start = 10.dp, end = 8.dp),
                            color = theme.lineNumberFg,
                            softWrap = false,
                            style = textStyle,
                        )
                        // An empty line still takes up one line of height.
                        val content = if (item.text.isEmpty()) AnnotatedString(" ") else item
                        // Weight 1 gives the text all the width left after the number, and
                        // wrapping lets a long line grow its row downward.
                        Text(
                            content,
                            Modifier.weight(1f).padding(start = 2.dp, end = 12.dp),
                            softWrap = true,
                            minLines = 1,
                            style = textStyle.copy(color = theme.codeFg),
                        )
                    }
                }
            }
        } else {
            Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(vertical = 10.dp)) {
                // These numbers come from itemCount, not from textState. They line up with the
                // text only when its line count equals itemCount and both texts use textStyle.
                val joined = (1..itemCount).joinToString("\n") { it.toString().padStart(numberWidth, ' ') }
                // The gutter gets a right-edge outline from UnderlineDrawer. remember keys it on
                // theme, so the same drawer is reused until the theme changes.
                Text(
                    joined,
                    Modifier.drawBehind(remember(theme) { UnderlineDrawer(theme, 0) }).padding(start = 10.dp, end = 8.dp),
                    color = theme.lineNumberFg,
                    softWrap = false,
                    style = textStyle,
                )
                val value = textState.value
                // With softWrap off, each line stays on one row, so a wide line scrolls sideways
                // instead of breaking away from its number.
                Text(
                    value,
                    Modifier.padding(start = 2.dp, end = 12.dp),
                    softWrap = false,
                    style = textStyle.copy(color = theme.codeFg),
                )
            }
        }
        // The button shows only for collapsible cards with more than ten rows. With 12 rows and
        // linkState false, it reads "Expand (12)".
        if (options.collapsible && rows.size > 10) {
            TextButton(
                onClick = { linkState.value = !linkState.value },
                colors = ButtonDefaults.textButtonColors(contentColor = backgroundColor),
            ) {
                Text(if (linkState.value) "Collapse" else "Expand (${rows.size})", color = backgroundColor)
            }
        }
    }
}
