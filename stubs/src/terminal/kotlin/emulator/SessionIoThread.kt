// Stand-in for the Termux terminal-emulator library (not served by the registry), built into the
// app from stubs/src/terminal/kotlin: the session's two I/O threads.
package emulator

import com.termux.terminal.JNI
import com.termux.terminal.TerminalSession
import java.io.FileDescriptor
import java.io.IOException

/**
 * Mode 0 reads what the process writes into the session's input queue and tells the session's
 * handler (message 1); mode 1 writes the session's output queue to the process.
 */
class SessionIoThread(
    private val session: TerminalSession,
    tag: String,
    @Suppress("unused") private val fd: FileDescriptor,
    private val mode: Int,
) : Thread(tag) {
    init {
        isDaemon = true
    }

    override fun run() {
        val buffer = ByteArray(4096)
        try {
            if (mode == 0) {
                val input = JNI.output(session.masterFd) ?: return
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    if (!session.inputQueue.write(buffer, read)) break
                    session.exitHandler.sendEmptyMessage(1)
                }
            } else {
                val output = JNI.input(session.masterFd) ?: return
                while (true) {
                    val read = session.outputQueue.read(buffer, true)
                    if (read < 0) break
                    output.write(buffer, 0, read)
                    output.flush()
                }
            }
        } catch (e: IOException) {
            // The process is gone; the waiter thread reports its end.
        } catch (e: InterruptedException) {
        }
    }
}
