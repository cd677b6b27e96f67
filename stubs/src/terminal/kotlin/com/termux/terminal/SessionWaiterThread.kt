// Stand-in for the Termux terminal-emulator library (not served by the registry), built into the
// app from stubs/src/terminal/kotlin: the thread that waits for the session's process.
package com.termux.terminal

/** Waits for the session's process and hands its exit code to the session's handler (message 4). */
class SessionWaiterThread(private val session: TerminalSession, tag: String) : Thread(tag) {
    init {
        isDaemon = true
    }

    override fun run() {
        val exitCode = JNI.waitFor(session.pid)
        session.exitHandler.sendMessage(session.exitHandler.obtainMessage(4, exitCode, 0))
    }
}
