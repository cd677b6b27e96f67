/*
 * Places a table's header cells along the top edge, then its body cells row by row below. Each
 * cell moves right by its column's width, and each row moves down by its row's height, starting at
 * top. The arrays must hold at least columnCount header cells, rowCount × columnCount body cells,
 * and one width and one height per column and row.
 */
package app.richtext

import androidx.compose.ui.layout.Placeable

internal class GridLayout(
    private val columnCount: Int,
    private val headerCells: Array<Placeable>,
    private val columnWidths: IntArray,
    private val top: Int,
    private val rowCount: Int,
    private val cells: Array<Placeable>,
    private val rowHeights: IntArray,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope): Unit = with(scope) {
        var left = 0
        for (c in 0 until columnCount) {
            headerCells[c].placeRelative(left, 0)
            left += columnWidths[c]
        }
        var rowTop = top
        for (r in 0 until rowCount) {
            var x = 0
            for (c in 0 until columnCount) {
                // Body cells are stored row-major, so with three columns, row 1 column 2 is
                // cells[5].
                cells[r * columnCount + c].placeRelative(x, rowTop)
                x += columnWidths[c]
            }
            rowTop += rowHeights[r]
        }
    }
}
