package d4

import android.content.Context
import client.TerminalSessionClient
import com.termux.terminal.TerminalSession
import terminal.TerminalView

/**
 * A workspace terminal tab's session client: redraws the view showing it, hands a new title to
 * [onTitle] and the end of the process to [onFinished].
 */
class ParallelRunner(
    override val context: Context,
    private val onTitle: (Any?) -> Any?,
    private val onFinished: () -> Unit,
) : TerminalSessionClient {
    override var terminalView: Any? = null

    override fun onTextChanged(session: TerminalSession) {
        (terminalView as? TerminalView)?.onScreenUpdated()
    }

    override fun onTitleChanged(session: TerminalSession) {
        onTitle(session.title)
    }

    override fun onSessionFinished(session: TerminalSession) {
        (terminalView as? TerminalView)?.onScreenUpdated()
        onFinished()
    }
}
