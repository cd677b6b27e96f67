package b

import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Posted on the terminal view once it is attached (DispatchRunnable 12, the only caller, builds
 * kind 5): shows the soft keyboard for [view].
 */
class o_2(private val view: View, private val kind: Int, private val manager: InputMethodManager) : Runnable {
    override fun run() {
        manager.showSoftInput(view, 0)
    }
}
