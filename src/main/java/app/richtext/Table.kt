/*
 * Table block with header cells, rows of cells, optional alignments for each column and optional
 * source text.
 */
package app.richtext

import androidx.compose.ui.text.style.TextAlign

data class Table(
    val header: List<TableCell>,
    val rows: List<List<TableCell>>,
    val alignments: List<TextAlign?>,
    val source: String?,
) : Block
