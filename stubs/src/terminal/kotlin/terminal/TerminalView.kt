// Stand-in for the Termux terminal-view library (not served by the registry), built into the app
// from stubs/src/terminal/kotlin: the view that shows a session's screen and sends keys to it.
package terminal

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.InputType
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import com.termux.terminal.TerminalSession
import emulator.TerminalEmulator

/**
 * Draws the attached session's screen rows in a monospace font, sizes the session to the view, and
 * sends typed text and keys to it (Ctrl and Alt from the key event or latched in the client).
 */
open class TerminalView(context: Context, attributes: AttributeSet?) : View(context, attributes) {
    var session: TerminalSession? = null
        private set
    var emulator: TerminalEmulator? = null
        private set
    var client: LogTarget? = null
        private set

    private val paint = Paint().apply {
        typeface = Typeface.MONOSPACE
        isAntiAlias = true
        textSize = 24f
    }

    init {
        isFocusable = true
        isFocusableInTouchMode = true
    }

    fun setTerminalViewClient(client: LogTarget) {
        this.client = client
    }

    fun setTypeface(typeface: Typeface) {
        paint.typeface = typeface
        updateSize()
    }

    fun setTextSize(textSize: Int) {
        paint.textSize = textSize.toFloat()
        updateSize()
    }

    /** Shows [session] and binds its client to this view; false when it is already shown. */
    fun attachSession(session: TerminalSession): Boolean {
        if (session === this.session) return false
        this.session = session
        emulator = session.emulator
        session.client.terminalView = this
        updateSize()
        return true
    }

    /** Redraws after the session's screen changed. */
    fun onScreenUpdated() {
        emulator = session?.emulator
        invalidate()
    }

    private val charWidth: Float get() = paint.measureText("X").takeIf { it > 0f } ?: (paint.textSize * 0.6f)
    private val lineHeight: Float get() = paint.fontSpacing.takeIf { it > 0f } ?: (paint.textSize * 1.2f)

    /** Gives the session the rows and columns that fit the view (this starts its process the first time). */
    fun updateSize() {
        val current = session ?: return
        if (width == 0 || height == 0) return
        val columns = (width / charWidth).toInt().coerceAtLeast(4)
        val rows = (height / lineHeight).toInt().coerceAtLeast(4)
        current.updateSize(columns, rows)
        emulator = current.emulator
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        updateSize()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(Color.BLACK)
        val screen = emulator ?: return
        paint.color = Color.WHITE
        for (row in 0 until screen.rows) {
            canvas.drawText(screen.screen.rowText(row), 0f, (row + 1) * lineHeight - paint.descent(), paint)
        }
        paint.color = Color.argb(160, 255, 255, 255)
        val left = screen.cursorCol * charWidth
        val top = screen.cursorRow * lineHeight
        canvas.drawRect(left, top, left + charWidth, top + lineHeight, paint)
    }

    override fun onCheckIsTextEditor(): Boolean = true

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        outAttrs.inputType = InputType.TYPE_NULL
        return object : BaseInputConnection(this, true) {
            override fun commitText(text: CharSequence, newCursorPosition: Int): Boolean {
                text.codePoints().forEach { inputCodePoint(if (it == '\n'.code) '\r'.code else it, false, false) }
                return true
            }

            override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
                repeat(beforeLength) { session?.writeText("\u007f") }
                return true
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val current = session ?: return super.onKeyDown(keyCode, event)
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
            current.writeText(special)
            return true
        }
        val codePoint = event.getUnicodeChar(event.metaState and (KeyEvent.META_CTRL_MASK or KeyEvent.META_ALT_MASK).inv())
        if (codePoint == 0) return super.onKeyDown(keyCode, event)
        inputCodePoint(codePoint, event.isCtrlPressed, event.isAltPressed)
        return true
    }

    /** Sends one typed character: with Ctrl as its control code, with Alt after ESC. */
    fun inputCodePoint(codePoint: Int, controlDown: Boolean, altDown: Boolean) {
        val current = session ?: return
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
        current.writeText(if (alt) "\u001b$text" else text)
    }
}
