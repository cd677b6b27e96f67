// Stand-in for the Termux terminal-emulator library (not served by the registry), built into the
// app from stubs/src/terminal/kotlin: the session's main-thread handler.
package com.termux.terminal

import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * On the main thread: message 1 feeds the queued process output to the emulator and tells the
 * client; message 4 (exit code in arg1) ends the session, prints the exit line and tells the client.
 */
class MainThreadHandler(private val session: TerminalSession) : Handler(Looper.getMainLooper()) {
    private val buffer = ByteArray(4096)

    override fun handleMessage(msg: Message) {
        val emulator = session.emulator
        while (true) {
            val read = session.inputQueue.read(buffer, false)
            if (read <= 0) break
            emulator?.append(buffer, read)
        }
        if (msg.what == 4) {
            synchronized(session) { session.pid = -1 }
            session.inputQueue.close()
            session.outputQueue.close()
            JNI.close(session.masterFd)
            val line = "\r\n[Process completed (code ${msg.arg1})]"
            emulator?.append(line.toByteArray(), line.length)
            session.client.onTextChanged(session)
            session.client.onSessionFinished(session)
        } else {
            session.client.onTextChanged(session)
        }
    }
}
