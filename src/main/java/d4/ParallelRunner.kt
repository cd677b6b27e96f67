package d4

import android.content.Context
import client.TerminalSessionClient
import com.termux.terminal.TerminalSession
import terminal.TerminalView

/**
 * A workspace terminal tab's session client: redraws the view showing it, hands a new title to
 * [onTitle] and the end of the process to [callback].
 */
class ParallelRunner(
    override val context: Context,
    private val onTitle: (Any?) -> Any?,
    onFinished: () -> Unit,
) : TerminalSessionClient {
    override var terminalView: Any? = null

    /** Told when the process ends; a closed workspace sets it to null so that no one is. */
    var callback: (() -> Unit)? = onFinished

    override fun onTextChanged(session: TerminalSession) {
        (terminalView as? TerminalView)?.onScreenUpdated()
    }

    override fun onTitleChanged(session: TerminalSession) {
        onTitle(session.title)
    }

    override fun onSessionFinished(session: TerminalSession) {
        (terminalView as? TerminalView)?.onScreenUpdated()
        callback?.invoke()
    }
}
