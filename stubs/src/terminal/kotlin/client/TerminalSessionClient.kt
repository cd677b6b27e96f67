// Stand-in for the Termux terminal-emulator library (not served by the registry), built into the
// app from stubs/src/terminal/kotlin: the session's client interface.
package client

import com.termux.terminal.TerminalSession

/** What a terminal session tells its owner: new screen text, a new title, the end of the process. */
interface TerminalSessionClient {
    /** The view showing the session, or null. */
    var terminalView: Any?

    /** The Android context (for the clipboard). */
    val context: Any?

    fun onTextChanged(session: TerminalSession)

    fun onTitleChanged(session: TerminalSession)

    fun onSessionFinished(session: TerminalSession)
}
