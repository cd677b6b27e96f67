package transport

import app.crash.DispatchRunnable
import app.mcp.SseEvent
import java.net.HttpURLConnection
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Reads server-sent events from an open connection into [events] (the reader is DispatchRunnable
 * kind 14). The caller starts [readerThread]; an I/O failure before [close] is queued as an
 * "error" event.
 */
class SseConnection(val connection: HttpURLConnection) {
    val events: BlockingQueue<SseEvent> = LinkedBlockingQueue()
    val closed = AtomicBoolean(false)

    /** [events] under the name the reader (DispatchRunnable kind 14) fills. */
    val queue: BlockingQueue<SseEvent> get() = events

    val readerThread = Thread(DispatchRunnable(14, this), "mcp-sse-reader").apply { isDaemon = true }

    /** Stops reading and disconnects; a blocked read ends with the disconnect. */
    fun close() {
        if (closed.compareAndSet(false, true)) {
            runCatching { connection.disconnect() }
        }
    }
}
