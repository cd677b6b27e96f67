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

    /**
     * Every message goes to the Android log at info level.
     */
    fun log(message: String) {
        Log.i("TerminalView", message)
    }
}
