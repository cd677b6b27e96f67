package app.workspace

import android.content.Context
import android.util.Log
import terminal.LogTarget
import terminal.TerminalView

/**
 * All flags start false until something sets them.
 */
class TerminalViewLogger(val context: Context) : LogTarget {
    var listener: TerminalView? = null
    var blinking = false
    var mouseTracking = false
    var resized = false

    /** Ctrl latched on by the key bar: the next typed key is sent as its control code. */
    override var ctrlDown = false

    /** Alt latched on by the key bar: the next typed key is sent after ESC. */
    override var altDown = false

    /** The session of the shown tab, or null. */
    var session: com.termux.terminal.TerminalSession? = null

    /**
     * Every message goes to the Android log at info level.
     */
    fun log(message: String) {
        Log.i("TerminalView", message)
    }
}
