package app.richtext

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import p0.runComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The table grid as readable callers call it: header and body cell composables, the column minimum
 * and maximum widths, the per-column alignments and the (row, column) lookup of a body cell.
 */
@Composable
fun DataTable(
    headers: List<@Composable () -> Unit>,
    rows: List<List<@Composable () -> Unit>>,
    modifier: Modifier,
    cellPadding: Dp,
    cellBorder: BorderStroke?,
    headerColor: Color,
    minWidths: List<Dp>,
    maxWidths: List<Dp>,
    cellAlignment: Alignment?,
    columnAlignments: List<Alignment>,
    cellContent: (Int, Int) -> Any?,
    outerBorder: BorderStroke?,
    shape: Shape,
    showDividers: Boolean,
) {
    @Suppress("UNCHECKED_CAST")
    DataTable(
        ArrayList(headers), ArrayList(rows), modifier, cellPadding.value, cellBorder, headerColor.value.toLong(),
        minWidths, maxWidths, cellAlignment ?: Alignment.CenterStart, columnAlignments,
        cellContent as (Any?, Any?) -> Any?, outerBorder, shape, showDividers, currentComposer, 0, 0,
    )
}

/** The inside of the table's BoxWithConstraints ([BoxWithConstraintsContent] with the cell lookup as its callback). */
class DataTableContent(
    scrollState: ScrollState,
    headers: ArrayList<*>,
    rows: ArrayList<*>,
    minWidths: List<*>,
    maxWidths: List<*>,
    cellPadding: Float,
    cellBorder: BorderStroke?,
    headerColor: Long,
    columnAlignments: List<*>,
    cellAlignment: Alignment,
    outlineColor: Long,
    cellContent: (Any?, Any?) -> Any?,
    showDividers: Boolean,
) : (BoxWithConstraintsScope, Composer, Int) -> Unit {
    private val content = BoxWithConstraintsContent(
        scrollState, headers, rows, minWidths, maxWidths, cellPadding,
        cellBorder ?: BorderStroke(0.5.dp, Color(outlineColor.toULong())), headerColor, columnAlignments, cellAlignment,
        outlineColor, { row, column -> cellContent(row, column) }, showDividers,
    )

    override fun invoke(scope: BoxWithConstraintsScope, composer: Composer, changed: Int) {
        (content as ComposableLambda).invoke(scope, composer, changed)
    }
}

/** The table's two-pass measure policy ([TableMeasurePolicy]) as SubcomposeLayout takes it. */
fun contentMeasurePolicy(
    headers: ArrayList<*>,
    rows: ArrayList<*>,
    minWidths: List<*>,
    maxWidths: List<*>,
    stretch: Boolean,
    maxWidth: Int,
    outlineColor: Long,
    cellPadding: Float,
    cellBorder: BorderStroke,
    headerColor: Long,
    columnAlignments: List<*>,
    cellAlignment: Alignment,
    cellContent: (Int, Int) -> Unit,
): SubcomposeMeasureScope.(Constraints) -> MeasureResult {
    val policy = TableMeasurePolicy(
        headers, rows, minWidths, maxWidths, stretch, maxWidth, outlineColor, cellPadding, cellBorder, headerColor,
        columnAlignments, cellAlignment, { row, column -> cellContent(row as Int, column) },
    )
    return { constraints -> policy(this, constraints) as MeasureResult }
}

/**
 * A header cell: header [column] of [headers] in a bordered box on [headerColor], padded by
 * [cellPadding] dp, placed by the column's alignment or [cellAlignment]. [pass] tells the measuring
 * pass (1 first, 0 final); both draw the same cell.
 */
@Suppress("UNUSED_PARAMETER")
fun TableHeaderCell(
    cellPadding: Float,
    border: BorderStroke,
    headerColor: Long,
    columnAlignments: List<*>,
    column: Int,
    cellAlignment: Alignment,
    headers: ArrayList<*>,
    pass: Int,
): @Composable () -> Unit = {
    TableCellBox(cellPadding, border, headerColor, columnAlignments.getOrNull(column) as Alignment? ?: cellAlignment) {
        IndexedContentLambda(headers, column, 0).invoke(currentComposer, 0)
    }
}

/**
 * A body cell: cell [column] of row [row] of [rows] in a bordered box on [background] (none when
 * unspecified); a row without that cell leaves the box empty. [cellContent] is the table's (row,
 * column) lookup; [pass] as for [TableHeaderCell].
 */
@Suppress("UNUSED_PARAMETER")
fun TableBodyCell(
    cellPadding: Float,
    border: BorderStroke,
    background: Long,
    cellContent: (Any, Int) -> Unit,
    row: Int,
    column: Int,
    columnAlignments: List<*>,
    cellAlignment: Alignment,
    rows: ArrayList<*>,
    pass: Int,
): @Composable () -> Unit = {
    TableCellBox(cellPadding, border, background, columnAlignments.getOrNull(column) as Alignment? ?: cellAlignment) {
        IndexedContentLambda(rows[row] as ArrayList<*>, column, 1).invoke(currentComposer, 0)
    }
}

/** The box of one cell: bordered, on [background] unless it is unspecified, padded, content aligned. */
@Composable
private fun TableCellBox(cellPadding: Float, border: BorderStroke, background: Long, alignment: Alignment, content: @Composable () -> Unit) {
    val color = Color(background.toULong())
    val filled = if (color == Color.Unspecified) Modifier else Modifier.background(color)
    Box(filled.border(border).padding(cellPadding.dp), contentAlignment = alignment) {
        content()
    }
}

/** Places the measured header and body cells ([GridLayout] under the measure policy's name). */
@Suppress("UNCHECKED_CAST")
fun TablePlacement(
    columnCount: Int,
    headers: Array<Placeable?>,
    columnWidths: IntArray,
    headerHeight: Int,
    rowCount: Int,
    cells: Array<Placeable?>,
    rowHeights: IntArray,
): (Placeable.PlacementScope) -> Unit =
    GridLayout(columnCount, headers as Array<Placeable>, columnWidths, headerHeight, rowCount, cells as Array<Placeable>, rowHeights)

/** The table card's content (TableBlock): McpContentLambda kind 2, the first commit's merged lambda. */
internal typealias TableBody = McpContentLambda

/**
 * MarkdownRenderers.renderTable in the compiled form McpContentLambda kind 2 calls (composer,
 * changed flags, default mask 0: every argument given, a null [border] meaning none).
 */
internal fun MarkdownRenderers.renderTable(
    table: Table,
    modifier: Modifier,
    border: BorderStroke?,
    shape: Shape,
    background: Color?,
    cellBorder: BorderStroke?,
    composer: Composer,
    changed: Int,
    default: Int,
) = composer.runComposable(0) {
    RichTextRenderer.renderTable(table, modifier, border, shape, background, cellBorder)
}

