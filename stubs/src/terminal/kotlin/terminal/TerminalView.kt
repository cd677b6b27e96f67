// Stand-in for the Termux terminal-view library (not served by the registry), built into the app
// from stubs/src/terminal/kotlin: the view that shows a session's screen and sends keys to it. It
// draws through the app's CellRenderer, takes IME input through TerminalInputConnection and copies
// a selection through SelectionActionCallback.
package terminal

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.text.InputType
import android.util.AttributeSet
import android.view.ActionMode
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import app.terminal.selection.SelectionActionCallback
import app.terminal.selection.SelectionHost
import com.termux.terminal.TerminalSession
import emulator.TerminalEmulator
import emulator.TextStyle

/**
 * Draws the attached session's screen rows in a monospace font, sizes the session to the view,
 * sends typed text and keys to it (Ctrl and Alt from the key event or latched in the client), and
 * selects the word under a long press for the copy / paste / more action mode.
 */
open class TerminalView(context: Context, attributes: AttributeSet?) : View(context, attributes) {
    lateinit var session: TerminalSession
        private set

    @JvmField
    var emulator: TerminalEmulator? = null

    @JvmField
    var client: LogTarget? = null

    /** The current selection. */
    val selection = SelectionHost(this)

    private var typeface: Typeface = Typeface.MONOSPACE
    private var renderer = CellRenderer(typeface, 24)
    private var actionMode: ActionMode? = null
    private var touchX = 0f
    private var touchY = 0f

    /** Colours by palette index: 256 foreground (white), 257 background (black), 258 cursor. */
    private val palette = IntArray(259) { Color.WHITE }.also {
        it[0] = Color.BLACK
        it[TextStyle.COLOR_INDEX_BACKGROUND] = Color.BLACK
    }

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        isLongClickable = true
        setOnLongClickListener { startTextSelection(touchX, touchY); true }
    }

    /** The session under the name the selection code uses. */
    val viewModel: TerminalEmulator get() = checkNotNull(emulator) { "No session shown" }

    fun setTerminalViewClient(client: LogTarget) {
        this.client = client
    }

    fun setTypeface(typeface: Typeface) {
        this.typeface = typeface
        renderer = CellRenderer(typeface, renderer.textSize)
        updateSize()
    }

    fun setTextSize(textSize: Int) {
        renderer = CellRenderer(typeface, textSize)
        updateSize()
    }

    /** Shows [session] and binds its client to this view; false when it is already shown. */
    fun attachSession(session: TerminalSession): Boolean {
        if (this::session.isInitialized && session === this.session) return false
        this.session = session
        emulator = session.emulator
        session.client.terminalView = this
        clearSelection()
        updateSize()
        return true
    }

    /** Redraws after the session's screen changed. */
    fun onScreenUpdated() {
        if (this::session.isInitialized) emulator = session.emulator
        invalidate()
    }

    /** The width of one cell in pixels. */
    val charWidth: Float get() = renderer.charWidth.takeIf { it > 0f } ?: (renderer.textSize * 0.6f)

    /** The height of one row in pixels. */
    val lineHeight: Float get() = renderer.lineSpacing.toFloat().takeIf { it > 0f } ?: (renderer.textSize * 1.2f)

    /** Gives the session the rows and columns that fit the view (this starts its process the first time). */
    fun updateSize() {
        if (!this::session.isInitialized || width == 0 || height == 0) return
        val columns = (width / charWidth).toInt().coerceAtLeast(4)
        val rows = (height / lineHeight).toInt().coerceAtLeast(4)
        session.updateSize(columns, rows)
        emulator = session.emulator
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        updateSize()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(Color.BLACK)
        val screen = emulator ?: return
        val columns = screen.columns
        for (row in 0 until screen.rows) {
            val text = screen.screen.rowText(row).padEnd(columns).toCharArray()
            val y = (row + 1) * lineHeight
            val cursorColor = if (row == screen.cursorRow) palette[258] else 0
            drawRun(canvas, text, y, 0, columns, 0, false)
            if (cursorColor != 0) drawRun(canvas, text, y, screen.cursorCol, 1, palette[258], true)
            if (selection.active && row in selection.startRow..selection.endRow) {
                val from = if (row == selection.startRow) selection.startCol else 0
                val to = if (row == selection.endRow) selection.endCol else columns - 1
                if (to >= from) drawRun(canvas, text, y, from, to - from + 1, 0, true)
            }
        }
    }

    private fun drawRun(canvas: Canvas, text: CharArray, y: Float, column: Int, count: Int, cursorColor: Int, reverse: Boolean) {
        val width = renderer.paint.measureText(text, column, count)
        renderer.drawCell(canvas, text, palette, y, column, count, column, count, width, cursorColor, 0, TextStyle.NORMAL, reverse)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            touchX = event.x
            touchY = event.y
            requestFocus()
        }
        return super.onTouchEvent(event)
    }

    /** Selects the word (or the blank run) under the point [x], [y] and opens the selection's action mode. */
    fun startTextSelection(x: Float, y: Float) {
        val screen = emulator ?: return
        val row = (y / lineHeight).toInt().coerceIn(0, screen.rows - 1)
        val text = screen.screen.rowText(row).padEnd(screen.columns)
        val col = (x / charWidth).toInt().coerceIn(0, screen.columns - 1)
        val blank = text[col] == ' '
        var start = col
        while (start > 0 && (text[start - 1] == ' ') == blank) start--
        var end = col
        while (end < text.length - 1 && (text[end + 1] == ' ') == blank) end++
        selection.startRow = row
        selection.endRow = row
        selection.startCol = start
        selection.endCol = end
        selection.active = true
        actionMode = startActionMode(SelectionActionCallback(selection), ActionMode.TYPE_FLOATING)
        invalidate()
    }

    /** Ends the selection and its action mode. */
    fun clearSelection() {
        if (!selection.active) return
        selection.active = false
        actionMode?.finish()
        actionMode = null
        invalidate()
    }

    /** Typing ends a selection. */
    fun prepareTextInput() {
        clearSelection()
    }

    override fun onCheckIsTextEditor(): Boolean = true

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        outAttrs.inputType = InputType.TYPE_NULL
        return TerminalInputConnection(this, this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (!this::session.isInitialized) return super.onKeyDown(keyCode, event)
        val special = when (keyCode) {
            KeyEvent.KEYCODE_ENTER -> "\r"
            KeyEvent.KEYCODE_DEL -> "\u007f"
            KeyEvent.KEYCODE_TAB -> "\t"
            KeyEvent.KEYCODE_ESCAPE -> "\u001b"
            KeyEvent.KEYCODE_DPAD_UP -> "\u001b[A"
            KeyEvent.KEYCODE_DPAD_DOWN -> "\u001b[B"
            KeyEvent.KEYCODE_DPAD_RIGHT -> "\u001b[C"
            KeyEvent.KEYCODE_DPAD_LEFT -> "\u001b[D"
            else -> null
        }
        if (special != null) {
            prepareTextInput()
            session.writeText(special)
            return true
        }
        val codePoint = event.getUnicodeChar(event.metaState and (KeyEvent.META_CTRL_MASK or KeyEvent.META_ALT_MASK).inv())
        if (codePoint == 0) return super.onKeyDown(keyCode, event)
        prepareTextInput()
        inputCodePoint(codePoint, event.isCtrlPressed, event.isAltPressed)
        return true
    }

    /** Sends one typed character: with Ctrl as its control code, with Alt after ESC. */
    fun inputCodePoint(codePoint: Int, controlDown: Boolean, altDown: Boolean) {
        if (!this::session.isInitialized) return
        val ctrl = controlDown || client?.ctrlDown == true
        val alt = altDown || client?.altDown == true
        var code = codePoint
        if (ctrl) {
            code = when (code) {
                in 'a'.code..'z'.code -> code - 'a'.code + 1
                in 'A'.code..'Z'.code -> code - 'A'.code + 1
                ' '.code, '2'.code, '@'.code -> 0
                '['.code, '3'.code -> 27
                '\\'.code, '4'.code -> 28
                ']'.code, '5'.code -> 29
                '^'.code, '6'.code -> 30
                '_'.code, '7'.code, '/'.code -> 31
                '8'.code, '?'.code -> 127
                else -> code
            }
        }
        val text = String(Character.toChars(code))
        session.writeText(if (alt) "\u001b$text" else text)
    }

    companion object {
        /** Logs IME calls through the client. */
        @JvmField
        var loggingEnabled = false
    }
}
