/*
 * Measures a table by subcomposition, with one header row and a grid of body cells. Each header
 * and cell is first measured under its column's maximum width to find column widths and row
 * heights. When wrapEnabled, leftover width is spread across the columns. Every slot is then
 * subcomposed again at its final width, with row height or header height as the minimum height.
 * The two passes use different slot keys ("h1_"/"h2_", "b1_"/"b2_") so both can be composed within
 * one measure call, and TablePlacement receives the final placeables and sizes.
 */
package app.richtext

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import java.util.ArrayList

internal class TableMeasurePolicy(
  val rowItems: ArrayList<*>,
  val columnItems: ArrayList<*>,
  val minSizes: List<*>,
  val maxSizes: List<*>,
  val wrapEnabled: Boolean,
  val maxWidth: Int,
  spacing: Long,
  val arrangement: Float,
  val border: BorderStroke,
  val headerBackground: Long,
  val cells: List<*>,
  val alignment: b1.d_2,
  val cellContent: Function2<Any, Int, Unit>,
) : Function2<SubcomposeMeasureScope, Constraints, Any> {

  override fun invoke(scope: SubcomposeMeasureScope, constraints: Constraints): Any {
    val headerCount = rowItems.size
    // The column count is the larger of the header count and the longest body row. For example, 2
    // headers and rows of sizes 3 and 1 give 3 columns, and every row still gets a slot for each
    // column.
    val longestRow = columnItems.maxOfOrNull { (it as List<*>).size }
    val columnCount = maxOf(headerCount, longestRow ?: 0)
    val rowCount = columnItems.size
    // With no headers and only empty rows nothing is subcomposed and the table is 0×0.
    if (columnCount == 0) {
      return scope.layout(0, 0, emptyMap()) {}
    }

    val unbounded = Constraints(0, Int.MAX_VALUE, 0, Int.MAX_VALUE)
    // Entries that are missing or null in minSizes give no minimum (0), and in maxSizes give no
    // cap (Int.MAX_VALUE).
    val minWidths = IntArray(columnCount) { col ->
      val dp = minSizes.getOrNull(col) as Dp?
      if (dp != null) with(scope) { dp.roundToPx() } else 0
    }
    val maxWidths = IntArray(columnCount) { col ->
      val dp = maxSizes.getOrNull(col) as Dp?
      if (dp != null) with(scope) { dp.roundToPx() } else Int.MAX_VALUE
    }
    val widths = IntArray(columnCount) { 0 }

    // First pass: measure headers and cells freely to find each column's width
    val headerPlaceables = arrayOfNulls<Placeable>(columnCount)
    val cellCount = rowCount * columnCount
    val cellPlaceables = arrayOfNulls<Placeable>(cellCount)
    for (col in 0 until columnCount) {
      val content = TableHeaderCell(arrangement, border, headerBackground, cells, col, alignment, rowItems, 1)
      val measurables = scope.subcompose(
        "h1_$col",
        composableLambdaInstance(755658114, true, content) as (@Composable () -> Unit)
      )
      val columnMax = maxWidths[col]
      val childConstraints =
        if (columnMax != Int.MAX_VALUE) Constraints(0, columnMax, 0, Int.MAX_VALUE) else unbounded
      // Only the first measurable of each slot is used, so each header and cell must emit at least
      // one layout.
      val placeable = measurables.first().measure(childConstraints)
      // This is a running maximum over the header and every cell of the column, raised to the
      // column minimum. For example, with a minimum of 40px and a maximum of 120px, a 30px header
      // gives 40 and a 90px cell then gives 90. The cap matters only when the minimum exceeds the
      // maximum, because the measured widths already respect it.
      var width = maxOf(widths[col], maxOf(placeable.width, minWidths[col]))
      if (width > maxWidths[col]) {
        width = maxWidths[col]
      }
      widths[col] = width
      headerPlaceables[col] = placeable
    }

    for (row in 0 until rowCount) {
      for (col in 0 until columnCount) {
        val index = row * columnCount + col
        val content = TableBodyCell(
          arrangement, border, i1.w_2.f, cellContent, row, col, cells, alignment, columnItems, 1
        )
        val measurables = scope.subcompose(
          "b1_${row}_$col",
          composableLambdaInstance(-1376101766, true, content) as (@Composable () -> Unit)
        )
        val columnMax = maxWidths[col]
        val childConstraints =
          if (columnMax != Int.MAX_VALUE) Constraints(0, columnMax, 0, Int.MAX_VALUE) else unbounded
        val placeable = measurables.first().measure(childConstraints)
        var width = maxOf(widths[col], maxOf(placeable.width, minWidths[col]))
        if (width > maxWidths[col]) {
          width = maxWidths[col]
        }
        widths[col] = width
        cellPlaceables[index] = placeable
      }
    }

    val rowHeights = IntArray(rowCount)
    for (row in 0 until rowCount) {
      var height = 0
      for (col in 0 until columnCount) {
        // The !! holds because the loop above filled every index. Row heights cover body cells
        // only, and headers get a separate height.
        height = maxOf(height, cellPlaceables[row * columnCount + col]!!.height)
      }
      rowHeights[row] = height
    }
    val headerHeight = headerPlaceables.maxOf { it?.height ?: 0 }

    // Stretch the columns proportionally to fill the available width; the last one takes the rest
    val contentWidth = widths.sum()
    if (wrapEnabled) {
      // This runs only when the width is bounded, exceeds the content and the content is non-zero,
      // which also prevents division by zero.
      if (maxWidth != Int.MAX_VALUE && maxWidth > contentWidth && contentWidth > 0) {
        val extra = maxWidth - contentWidth
        var distributed = 0
        for (col in 0 until columnCount) {
          // Widths 100 and 200 with maxWidth 450 give extra 150, so column 0 gets 150*100/300=50
          // and the last column gets the remainder of 100. The result is 150 and 300, which sum
          // exactly to maxWidth despite rounding.
          val add = if (col == columnCount - 1) {
            extra - distributed
          } else {
            (extra.toLong() * widths[col] / contentWidth).toInt()
          }
          widths[col] += add
          distributed += add
        }
      }
    }

    // Second pass: measure again with the final column widths and row heights
    val finalHeaders = arrayOfNulls<Placeable>(columnCount)
    for (col in 0 until columnCount) {
      val content = TableHeaderCell(arrangement, border, headerBackground, cells, col, alignment, rowItems, 0)
      val measurable = scope.subcompose(
        "h2_$col",
        composableLambdaInstance(-1379252632, true, content) as (@Composable () -> Unit)
      ).first()
      val width = widths[col].coerceAtLeast(0)
      // Headers are fixed to the column width, and at least headerHeight tall so they line up.
      finalHeaders[col] = measurable.measure(
        Constraints(width, width, headerHeight.coerceAtLeast(0), Int.MAX_VALUE)
      )
    }

    val finalCells = arrayOfNulls<Placeable>(cellCount)
    for (index in 0 until cellCount) {
      val row = index / columnCount
      val col = index % columnCount
      val content = TableBodyCell(
        arrangement, border, i1.w_2.f, cellContent, row, col, cells, alignment, columnItems, 0
      )
      val measurable = scope.subcompose(
        "b2_${row}_$col",
        composableLambdaInstance(-1889276419, true, content) as (@Composable () -> Unit)
      ).first()
      val width = widths[col].coerceAtLeast(0)
      val height = rowHeights[row].coerceAtLeast(0)
      // Cells are fixed to the column width, and at least the row height so the cells in a row
      // line up.
      finalCells[index] = measurable.measure(Constraints(width, width, height, Int.MAX_VALUE))
    }

    val totalWidth = widths.sum()
    val totalHeight = rowHeights.sum() + headerHeight
    // The reported size is clamped into the incoming constraints, while the columns keep their
    // computed widths.
    return scope.layout(
      totalWidth.coerceIn(constraints.minWidth, constraints.maxWidth),
      totalHeight.coerceIn(constraints.minHeight, constraints.maxHeight),
      emptyMap(),
      TablePlacement(columnCount, finalHeaders, widths, headerHeight, rowCount, finalCells, rowHeights),
    )
  }
}
