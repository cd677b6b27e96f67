// Stand-in for the Termux terminal-emulator library (not served by the registry), built into the
// app from stubs/src/terminal/kotlin: a small VT100/xterm screen model.
package emulator

import client.TerminalSessionClient
import com.termux.terminal.TerminalSession
import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction

/**
 * Turns the process output (UTF-8 with control characters, CSI and OSC sequences) into screen
 * rows: printing with autowrap, CR, LF, BS, TAB, cursor moves, erasing, insert/delete, scroll
 * margins and the window title. Colours and modes are read and ignored.
 */
class TerminalEmulator(
    private val session: TerminalSession,
    columns: Int,
    rows: Int,
    transcriptRows: Int?,
    private val client: TerminalSessionClient,
) {
    @JvmField var rows = rows
    @JvmField var columns = columns
    @JvmField var topMargin = 0
    @JvmField var bottomMargin = rows
    @JvmField var leftMargin = 0
    @JvmField var rightMargin = columns
    @JvmField var tabStop = BooleanArray(columns) { (it and 7) == 0 && it != 0 }

    /** The screen and its transcript. */
    val screen = TerminalBuffer(columns, rows, transcriptRows ?: 2000)

    /** The screen under the name the selection code uses. */
    val buffer: TerminalBuffer get() = screen

    /** The title the process set with OSC 0 or 2, or null. */
    var title: String? = null
        private set

    var cursorRow = 0
        private set
    var cursorCol = 0
        private set

    private var wrapPending = false
    private var state = 0 // 0 text, 1 ESC, 2 CSI, 3 OSC, 4 OSC after ESC, 5 skip one char
    private val params = StringBuilder()
    private val decoder = Charsets.UTF_8.newDecoder()
        .onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE)
    private var pending = ByteArray(0)

    /** Mouse reporting is never switched on here. */
    fun isMouseTrackingActive(): Boolean = false

    /** Applies a new rows/columns size to the screen. */
    fun resizeScreen() {
        // Rows are cut or padded with spaces to the new width here, while the Termux buffer
        // reflows wrapped lines when the column count changes.
        screen.resize(columns, rows)
        cursorRow = cursorRow.coerceIn(0, rows - 1)
        cursorCol = cursorCol.coerceIn(0, columns - 1)
    }

    /** Processes [length] bytes of process output; a UTF-8 sequence cut at the end waits for the next call. */
    fun append(bytes: ByteArray, length: Int) {
        val input = ByteBuffer.wrap(pending + bytes.copyOf(length))
        val chars = CharBuffer.allocate(input.remaining() + 1)
        decoder.decode(input, chars, false)
        pending = ByteArray(input.remaining()).also { input.get(it) }
        chars.flip()
        while (chars.hasRemaining()) process(chars.get())
    }

    private fun process(c: Char) {
        when (state) {
            1 -> escape(c)
            2 -> if (c in '\u0040'..'\u007e') { csi(c); state = 0 } else params.append(c)
            3 -> when (c) {
                '\u0007' -> osc()
                '\u001b' -> state = 4
                else -> params.append(c)
            }
            4 -> osc()
            5 -> state = 0
            else -> control(c)
        }
    }

    private fun control(c: Char) {
        when (c) {
            '\u001b' -> state = 1
            '\r' -> { cursorCol = 0; wrapPending = false }
            '\n', '\u000b', '\u000c' -> lineFeed()
            '\b' -> { if (cursorCol > 0) cursorCol--; wrapPending = false }
            '\t' -> {
                var col = cursorCol + 1
                while (col < columns - 1 && !tabStop[col]) col++
                cursorCol = col.coerceAtMost(columns - 1)
            }
            '\u0007', '\u0000', '\u000e', '\u000f' -> {}
            else -> if (c >= ' ') print(c)
        }
    }

    private fun print(c: Char) {
        if (wrapPending) {
            cursorCol = 0
            lineFeed()
        }
        screen.lines[cursorRow][cursorCol] = c
        if (cursorCol == columns - 1) wrapPending = true else cursorCol++
    }

    private fun lineFeed() {
        wrapPending = false
        if (cursorRow == bottomMargin - 1) screen.scrollUp(topMargin, bottomMargin)
        else if (cursorRow < rows - 1) cursorRow++
    }

    private fun escape(c: Char) {
        params.setLength(0)
        state = 0
        when (c) {
            '[' -> state = 2
            ']' -> state = 3
            '(', ')', '*', '+', '#' -> state = 5
            'D' -> lineFeed()
            'E' -> { cursorCol = 0; lineFeed() }
            'M' -> if (cursorRow == topMargin) screen.scrollDown(topMargin, bottomMargin) else if (cursorRow > 0) cursorRow--
            'c' -> { for (r in 0 until rows) erase(r, 0, columns); cursorRow = 0; cursorCol = 0 }
        }
    }

    private fun osc() {
        state = 0
        val text = params.toString()
        val code = text.substringBefore(';')
        if (code == "0" || code == "2") {
            title = text.substringAfter(';', "")
            client.onTitleChanged(session)
        }
    }

    private fun csi(final: Char) {
        val raw = params.toString()
        val private = raw.startsWith("?") || raw.startsWith(">") || raw.startsWith("=")
        val args = raw.trimStart('?', '>', '=').split(';').map { it.toIntOrNull() ?: 0 }
        fun arg(i: Int, default: Int) = args.getOrNull(i)?.takeIf { it > 0 } ?: default
        wrapPending = false
        // Every CSI with a ?, > or = prefix is dropped here, so DEC private modes such as the
        // alternate screen or cursor visibility change nothing in this stub, whereas the Termux
        // emulator applies them.
        if (private) return
        when (final) {
            'A' -> cursorRow = (cursorRow - arg(0, 1)).coerceAtLeast(0)
            'B' -> cursorRow = (cursorRow + arg(0, 1)).coerceAtMost(rows - 1)
            'C' -> cursorCol = (cursorCol + arg(0, 1)).coerceAtMost(columns - 1)
            'D' -> cursorCol = (cursorCol - arg(0, 1)).coerceAtLeast(0)
            'E' -> { cursorRow = (cursorRow + arg(0, 1)).coerceAtMost(rows - 1); cursorCol = 0 }
            'F' -> { cursorRow = (cursorRow - arg(0, 1)).coerceAtLeast(0); cursorCol = 0 }
            'G', '`' -> cursorCol = (arg(0, 1) - 1).coerceIn(0, columns - 1)
            'd' -> cursorRow = (arg(0, 1) - 1).coerceIn(0, rows - 1)
            'H', 'f' -> { cursorRow = (arg(0, 1) - 1).coerceIn(0, rows - 1); cursorCol = (arg(1, 1) - 1).coerceIn(0, columns - 1) }
            'J' -> when (args.getOrNull(0) ?: 0) {
                0 -> { erase(cursorRow, cursorCol, columns); for (r in cursorRow + 1 until rows) erase(r, 0, columns) }
                1 -> { for (r in 0 until cursorRow) erase(r, 0, columns); erase(cursorRow, 0, cursorCol + 1) }
                else -> for (r in 0 until rows) erase(r, 0, columns)
            }
            'K' -> when (args.getOrNull(0) ?: 0) {
                0 -> erase(cursorRow, cursorCol, columns)
                1 -> erase(cursorRow, 0, cursorCol + 1)
                else -> erase(cursorRow, 0, columns)
            }
            'X' -> erase(cursorRow, cursorCol, (cursorCol + arg(0, 1)).coerceAtMost(columns))
            'P' -> {
                val line = screen.lines[cursorRow]
                val n = arg(0, 1).coerceAtMost(columns - cursorCol)
                System.arraycopy(line, cursorCol + n, line, cursorCol, columns - cursorCol - n)
                erase(cursorRow, columns - n, columns)
            }
            '@' -> {
                val line = screen.lines[cursorRow]
                val n = arg(0, 1).coerceAtMost(columns - cursorCol)
                System.arraycopy(line, cursorCol, line, cursorCol + n, columns - cursorCol - n)
                erase(cursorRow, cursorCol, cursorCol + n)
            }
            'L' -> repeat(arg(0, 1)) { if (cursorRow in topMargin until bottomMargin) screen.scrollDown(cursorRow, bottomMargin) }
            'M' -> repeat(arg(0, 1)) { if (cursorRow in topMargin until bottomMargin) screen.scrollUpWithin(cursorRow, bottomMargin) }
            'S' -> repeat(arg(0, 1)) { screen.scrollUp(topMargin, bottomMargin) }
            'T' -> repeat(arg(0, 1)) { screen.scrollDown(topMargin, bottomMargin) }
            'r' -> {
                topMargin = (arg(0, 1) - 1).coerceIn(0, rows - 2)
                bottomMargin = arg(1, rows).coerceIn(topMargin + 2, rows)
                cursorRow = 0
                cursorCol = 0
            }
        }
    }

    private fun erase(row: Int, from: Int, to: Int) {
        val line = screen.lines[row]
        for (i in from.coerceAtLeast(0) until to.coerceAtMost(line.size)) line[i] = ' '
    }
}
