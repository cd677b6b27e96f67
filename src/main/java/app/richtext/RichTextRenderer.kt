/*
 * Turns a parsed rich-text tree of block and inline elements into Compose UI, reading theme and
 * pluggable renderers from LocalRichTextConfig. renderBlocks lays blocks out in a spaced column
 * and hands each one to renderBlock, which dispatches by type to the heading, quote, list, toggle
 * and styled-container renderers or to the configured code-block and table renderers. Those
 * renderers call back into renderBlocks for nested children and into renderItems for inline runs,
 * so the recursion follows the document's nesting. Text styles pass down through ProvideTextStyle,
 * and em font sizes are resolved against the inherited size by withColor before they are provided.
 */
package app.richtext

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import app.crash.MappingFunction
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isUnspecified
import androidx.compose.ui.unit.times

object RichTextRenderer {
    // Nesting depth of the list currently being rendered
    val listLevel = staticCompositionLocalOf { 0 }
    /**
     * Three marker glyphs for unordered list items; no code shown here indexes into this list.
     */
    val bullets = listOf(
        "\u2022",
        "\u25e6",
        "\u25aa",
    )


    /**
     * Renders a collapsible section: tapping the summary row flips the expanded flag, which both
     * rotates the arrow and shows or hides the children.
     */
    @Composable
    fun renderToggle(block: Details) {
        val theme = LocalRichTextConfig.current.theme
        // The saved state is keyed on block.open, so a new open value from the document resets the
        // toggle instead of keeping the user's last choice.
        var expanded by rememberSaveable(block.open) { mutableStateOf(block.open) }
        // The arrow points right when collapsed and turns 90 degrees to point down when expanded.
        val rotation by animateFloatAsState(if (expanded) 90f else 0f)

        Column {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .clip(MaterialTheme.shapes.small)
                    .clickable { expanded = !expanded }
                    .padding(vertical = 4.dp),
            ) {
                Icon(
                    imageVector = Icons.Filled.KeyboardArrowRight,
                    contentDescription = null,
                    modifier = Modifier
                        .size(18.dp)
                        .rotate(rotation)
                )
                ProvideTextStyle(TextStyle(fontWeight = FontWeight.Medium)) {
                    renderItems(block.summary)
                }
            }

            AnimatedVisibility(visible = expanded) {
                // Children are indented by the theme's block spacing so they read as belonging to
                // the summary.
                renderBlocks(block.children, Modifier.padding(start = theme.blockSpacing))
            }
        }
    }

    @Composable
    fun renderHeading(block: Heading, first: Boolean) {
        val theme = LocalRichTextConfig.current.theme
        // Heading levels are 1-based, so level 1 takes headingStyles[0]; a level outside the list
        // falls back to TextStyle.Default.
        val style = theme.headingStyles.getOrNull(block.level - 1) ?: TextStyle.Default
        // An unspecified heading size falls back to the inherited size, so an em size in the
        // block's own style still has an sp base to resolve against.
        val fontSize = if (style.fontSize.isUnspecified) LocalTextStyle.current.fontSize else style.fontSize

        ProvideTextStyle(style.merge(block.style?.withColor(fontSize))) {
            // The first block in a column gets no top padding, so a leading heading sits flush
            // with its container.
            // The heading's text carries heading semantics (app.crash.MappingFunction kind 20).
            renderItems(block.content, Modifier.padding(top = if (first) 0.dp else theme.blockSpacing)
                .semantics(properties = MappingFunction(20) as SemanticsPropertyReceiver.() -> Unit))
        }
    }

    /**
     * Renders a run of inline elements, either as one text block or, when images are present, as a
     * wrapping row of text, math and image groups.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun renderItems(
        items: List<InlineElement>,
        modifier: Modifier = Modifier,
        ordered: Boolean = true,
    ) {
        val renderers = LocalRichTextConfig.current.renderers
        // Grouping is remembered per items list; without any image the whole run stays a single
        // TextElement, so plain text never goes through the grouping code.
        val itemsV2 = remember(items) {
            if (items.any { item -> item.containsImage() }) {
                val groups = ArrayList<Any>()
                val pending = ArrayList<InlineElement>()
                items.forEach { item ->
                    appendGroup(groups, pending, item, null) { it }
                }
                flushGroup(pending, groups)
                groups
            } else {
                listOf(TextElement(items))
            }
        }

        val textAlign = LocalTextStyle.current.textAlign
        // With centered, end, right or justified alignment the text is stretched to full width,
        // since alignment has no visible effect inside a wrap-content box; passing ordered = false
        // keeps the caller's width.
        val modifierV2 = if (
            ordered &&
            (textAlign == TextAlign.Center ||
                    textAlign == TextAlign.End ||
                    textAlign == TextAlign.Right ||
                    textAlign == TextAlign.Justify)
        ) {
            modifier.fillMaxWidth()
        } else {
            modifier
        }

        // singleOrNull yields a value only when there is exactly one group; a lone text or math
        // group renders directly, while several groups or a lone image go to the FlowRow branch.
        when (val image = itemsV2.singleOrNull()) {
            is TextElement -> {
                RenderContent(
                    image.content,
                    modifierV2
                )
            }

            is MathElement -> {
                Box(modifier) {
                    renderers.math(image.formula)
                }
            }

            else -> {
                // Maps the inherited text alignment onto the FlowRow's horizontal arrangement so
                // wrapped groups line up the same way as the text would.
                val horizontal = when (textAlign) {
                    TextAlign.Center -> Alignment.CenterHorizontally
                    TextAlign.End, TextAlign.Right -> Alignment.End
                    else -> Alignment.Start
                }
                FlowRow(
                    modifier = modifierV2,
                    horizontalArrangement = Arrangement.spacedBy(4.dp, horizontal),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    itemsV2.forEach { group ->
                        if (group is TextElement) {
                            RenderContent(group.content)
                        } else if (group is MathElement) {
                            renderers.math(group.formula)
                        } else if (group is ImageElement) {
                            renderers.image(group.image, group.link)
                        }
                    }
                }
            }
        }
    }

    /**
     * Renders a list block one level deeper: nested content reads listLevel as level + 1, while
     * the item renderer also receives the outer level.
     */
    @Composable
    fun renderBullet(item: ListBlock) {
        val theme = LocalRichTextConfig.current.theme
        val level = listLevel.current

        // Ordered lists get a third of the block spacing between items, for example 12 dp becomes
        // 4 dp, while unordered lists keep the full spacing.
        val spacing = if (item.ordered) {
            theme.blockSpacing / 3
        } else {
            theme.blockSpacing
        }

        CompositionLocalProvider(listLevel provides level + 1, content = ColumnItemsContent(spacing, item, theme, level))
    }

    /**
     * Only headings use the first flag; every other block type ignores it.
     */
    @Composable
    fun renderBlock(block: ChatOps, first: Boolean) {
        val config = LocalRichTextConfig.current
        when (block) {
            is Paragraph -> {
                renderStyledText(block.style) {
                    renderItems(block.content)
                }
            }

            is Heading -> {
                renderHeading(block, first)
            }

            is CodeBlock -> {
                config.renderers.codeBlock(block)
            }

            is Quote -> {
                renderCaption(block)
            }

            is ListBlock -> renderBullet(
                item = block,
            )

            is Table -> {
                config.renderers.table(block)
            }

            is Divider -> {
                HorizontalDivider(color = config.theme.dividerColor)
            }

            is Container -> {
                // A container applies its optional style and then lays out its children with the
                // default block spacing.
                renderStyledText(block.style) {
                    renderBlocks(block.children)
                }
            }

            is Details -> {
                renderToggle(block)
            }
        }
    }


    /**
     * The spacing default is read from the theme at call time, so callers can override it for
     * denser layouts.
     */
    @Composable
    fun renderBlocks(blocks: List<ChatOps>, modifier: Modifier = Modifier, spacing: Dp = LocalRichTextConfig.current.theme.blockSpacing) {

        Column(
            verticalArrangement = Arrangement.spacedBy(spacing), modifier = modifier
        ) {
            blocks.forEachIndexed { index, block ->
                key("block:$index") {
                    renderBlock(block, first = index == 0)
                }
            }
        }
    }

    /**
     * Builds composable header and body cells and passes them with sizing, alignment and colors to
     * DataTable.
     */
    @Composable
    fun renderTable(
        block: Table,
        modifier: Modifier,
        border: BorderStroke?,
        shape: Shape,
        color: Color?,
        cellBorder: BorderStroke?,
    ) {
        // The column count is the widest of the header and every row, so short rows do not hide
        // columns; with no rows it equals the header size.
        val columnCount = maxOf(block.header.size, block.rows.maxOfOrNull { it.size } ?: 0)

        // Header cells are bold and take the column's alignment when one is given; missing
        // alignments become null.
        val headerCells = block.header.mapIndexed { index, cell ->
            @Composable {
                renderCell(cell, block.alignments.getOrNull(index), FontWeight.Bold)
            }
        }

        val rowCells = block.rows.map { row ->
            row.mapIndexed { index, cell ->
                @Composable {
                    renderCell(cell, block.alignments.getOrNull(index), null)
                }
            }
        }

        val cellWidths = List(columnCount) { 80.dp }

        val columnWidths = List(columnCount) { 200.dp }

        // Columns with no alignment, or with Unspecified, start-align and are vertically centered.
        val alignments = List(columnCount) { index ->
            block.alignments.getOrNull(index)?.let { alignmentFor(it) } ?: Alignment.CenterStart
        }

        val backgroundColor = color ?: MaterialTheme.colorScheme.surfaceVariant
        // Without a given cell border, a thin 0.5 dp border in the outline variant color is drawn.
        val gridBorder = cellBorder ?: BorderStroke(0.5.dp, MaterialTheme.colorScheme.outlineVariant)

        DataTable(
            headerCells,
            rowCells,
            modifier,
            0.dp,
            gridBorder,
            backgroundColor,
            cellWidths,
            columnWidths,
            null,
            alignments,
            { row, column -> block.rows.getOrNull(row)?.getOrNull(column) },
            border,
            shape,
            false,
        )
    }

    /**
     * Draws a quote as a colored vertical bar beside its child blocks, with the text faded.
     */
    @Composable
    fun renderCaption(block: Quote) {

        val theme = LocalRichTextConfig.current.theme
        val quoteColor = theme.quoteColor
        var textColor = LocalTextStyle.current.color
        // An unspecified style color would make the alpha change meaningless, so the current
        // content color is used as the base instead.
        if (textColor == Color.Unspecified) {
            textColor = LocalContentColor.current
        }

        // The alpha is scaled rather than set, so opaque text goes from 1.0 to 0.75 and already
        // faded text fades further.
        ProvideTextStyle(TextStyle(color = textColor.copy(alpha = textColor.alpha * 0.75f))) {
            // Min intrinsic height lets the bar's fillMaxHeight match the height of the quoted
            // content instead of growing without limit.
            Row(Modifier.height(IntrinsicSize.Min)) {
                Box(
                    Modifier
                        .fillMaxHeight()
                        .width(3.dp)
                        .background(quoteColor)
                )
                renderBlocks(block.children, Modifier.padding(start = 8.dp))
            }
        }
    }

    @Composable
    fun renderCell(
        cell: TableCell,
        textAlign: TextAlign?,
        fontWeight: FontWeight?,
    ) {
        // A null alignment becomes Unspecified so the cell inherits the alignment from the
        // surrounding style.
        val style = TextStyle(fontWeight = fontWeight, textAlign = textAlign ?: TextAlign.Unspecified)
        val effectiveStyle = cell.style?.withColor(LocalTextStyle.current.fontSize)

        // The cell's own style is merged last, so its set properties override the header weight
        // and column alignment.
        ProvideTextStyle(style.merge(effectiveStyle)) {
            renderItems(cell.content)
        }
    }

    /**
     * Draws a task-list checkbox sized to the surrounding text, with a check icon only when
     * checked.
     */
    @Composable
    fun renderTaskMark(checked: Boolean) {
        val markColor = LocalRichTextConfig.current.theme.checkboxColor
        val textStyle = LocalTextStyle.current
        val density = LocalDensity.current

        // Checkbox size follows the font size, the row height follows the line height
        val boxSize = if (!textStyle.fontSize.isUnspecified) {
            // The conversion applies density and font scale, so the box grows with the user's text
            // size setting.
            with(density) { textStyle.fontSize.toDp() }
        } else {
            16.dp
        }
        val rowHeight = if (!textStyle.lineHeight.isUnspecified) {
            // Only an sp line height converts directly; an em or unspecified line height falls
            // back to 1.4 times the box, for example 16 dp gives a 22.4 dp row.
            if (textStyle.lineHeight.isSp) {
                with(density) { textStyle.lineHeight.toDp() }
            } else {
                1.4f * boxSize
            }
        } else {
            1.4f * boxSize
        }

        Box(Modifier.height(rowHeight), contentAlignment = Alignment.Center) {
            // The clip gives the rectangular background its 4 dp rounded corners.
            Box(
                Modifier
                    .size(boxSize)
                    .clip(RoundedCornerShape(4.dp))
                    .background(markColor.copy(alpha = 0.12f), RectangleShape),
                contentAlignment = Alignment.Center,
            ) {
                if (checked) {
                    Icon(
                        imageVector = Icons.Filled.Check,
                        contentDescription = null,
                        modifier = Modifier.size(boxSize * 0.8f),
                        tint = markColor,
                    )
                }
            }
        }

    }

    /**
     * Applies an optional style around content, resolving its em font size against the inherited
     * size first; a null style leaves content unchanged.
     */
    @Composable
    fun renderStyledText(
        style: TextStyle?,
        content: @Composable () -> Unit,
    ) {
        if (style != null) {
            ProvideTextStyle(style.withColor(LocalTextStyle.current.fontSize), content)
        } else {
            content()
        }
    }

    // Resolves an em font size against the given base font size
    fun TextStyle.withColor(baseFontSize: TextUnit): TextStyle {
        // An em size multiplies the base, so 1.5 em over 16 sp gives 24 sp; without an sp base,
        // such as an unspecified or em base, the size is cleared so it inherits instead.
        if (fontSize.isEm) {
            if (baseFontSize.isSp) {
                return copy(fontSize = baseFontSize * fontSize.value)
            }
            return copy(fontSize = TextUnit.Unspecified)
        }
        // Styles with sp or unspecified sizes are returned unchanged.
        return this
    }

    /**
     * Maps a text alignment to a vertically centered cell alignment; Unspecified gives null so
     * callers can choose their own default, and Left, Start and Justify all start-align.
     */
    fun alignmentFor(
        alignment: TextAlign,
    ): Alignment? = when (alignment) {
        TextAlign.Unspecified -> null
        TextAlign.Center -> Alignment.Center
        TextAlign.End, TextAlign.Right -> Alignment.CenterEnd
        else -> Alignment.CenterStart
    }
}
