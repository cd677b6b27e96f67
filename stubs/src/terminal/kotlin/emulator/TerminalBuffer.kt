// Stand-in for the Termux terminal-emulator library (not served by the registry), built into the
// app from stubs/src/terminal/kotlin: the screen rows and the scrolled-off transcript.
package emulator

/**
 * The visible rows (0 until rows) and up to [transcriptRows] rows scrolled off above them
 * (rows -1, -2, ... counting upwards).
 */
class TerminalBuffer(columns: Int, rows: Int, private val transcriptRows: Int) {
    var columns = columns
        private set
    internal var lines = ArrayList<CharArray>((0 until rows).map { blank(columns) })
    private val history = ArrayDeque<String>()

    /** How many scrolled-off rows are kept. */
    val activeTranscriptRows: Int get() = history.size

    /** The text of row [row] (negative rows are in the transcript), trailing spaces dropped. */
    fun rowText(row: Int): String =
        if (row < 0) history.getOrElse(history.size + row) { "" } else String(lines[row]).trimEnd()

    /** The transcript and the screen as text, one line a row, without trailing blank rows. */
    val transcriptText: String
        get() = ((-history.size until lines.size).map { rowText(it) }).joinToString("\n").trimEnd()

    /** The text from column [x1] of row [y1] to column [x2] of row [y2], both included. */
    fun getSelectedText(x1: Int, y1: Int, x2: Int, y2: Int): String =
        (y1..y2).joinToString("\n") { row ->
            val text = if (row < 0) history.getOrElse(history.size + row) { "" } else String(lines[row])
            val from = if (row == y1) x1.coerceIn(0, text.length) else 0
            val to = if (row == y2) (x2 + 1).coerceIn(from, text.length) else text.length
            text.substring(from, to).trimEnd()
        }

    internal fun scrollUp(top: Int, bottom: Int) {
        val gone = lines.removeAt(top)
        if (top == 0) {
            history.addLast(String(gone).trimEnd())
            while (history.size > transcriptRows) history.removeFirst()
        }
        lines.add(bottom - 1, blank(columns))
    }

    /** Deletes row [top] within the region without keeping it in the transcript. */
    internal fun scrollUpWithin(top: Int, bottom: Int) {
        lines.removeAt(top)
        lines.add(bottom - 1, blank(columns))
    }

    internal fun scrollDown(top: Int, bottom: Int) {
        lines.removeAt(bottom - 1)
        lines.add(top, blank(columns))
    }

    internal fun resize(newColumns: Int, newRows: Int) {
        lines = ArrayList(lines.map { it.copyOf(newColumns).also { row -> for (i in it.size until newColumns) row[i] = ' ' } })
        while (lines.size > newRows) history.addLast(String(lines.removeAt(0)).trimEnd())
        while (lines.size < newRows) lines.add(blank(newColumns))
        columns = newColumns
    }

    private fun blank(columns: Int) = CharArray(columns) { ' ' }
}
