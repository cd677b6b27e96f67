package app.widget

import app.crash.DispatchRunnable
import java.io.OutputStream

/**
 * A process's stdin feed: [first] is the process's input stream, [second] the bytes. Constructing
 * it starts a daemon thread that writes them and closes the stream (DispatchRunnable's last kind),
 * so the caller reads the output meanwhile. The first commit's MultiHolder (src/unbuilt) merges
 * this holder with library classes.
 */
class MultiHolder(output: OutputStream, bytes: ByteArray) {
    val first: Any? = output
    val second: Any? = bytes

    /** The writer; as a daemon it never keeps the process alive by itself. */
    val store: Thread = Thread(DispatchRunnable(16, this)).apply {
        isDaemon = true
        start()
    }
}
