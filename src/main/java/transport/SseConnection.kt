package transport

import app.mcp.SseEvent
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Reads server-sent events from an open connection into [events]. The caller starts
 * [readerThread]; an I/O failure before [close] is queued as an "error" event.
 */
class SseConnection(private val connection: HttpURLConnection) {
    val events: BlockingQueue<SseEvent> = LinkedBlockingQueue()
    private val closed = AtomicBoolean(false)

    val readerThread = Thread({ readEvents() }, "mcp-sse-reader").apply { isDaemon = true }

    /** Stops reading and disconnects; a blocked read ends with the disconnect. */
    fun close() {
        if (closed.compareAndSet(false, true)) {
            runCatching { connection.disconnect() }
        }
    }

    private fun readEvents() {
        val outcome = runCatching {
            BufferedReader(InputStreamReader(connection.inputStream, Charsets.UTF_8), 8192).use { reader ->
                val data = StringBuilder()
                var event = "message"
                while (!closed.get()) {
                    val line = reader.readLine() ?: break
                    when {
                        line.startsWith("event:") -> event = line.removePrefix("event:").trim()
                        // Several data lines of one event are joined with newlines.
                        line.startsWith("data:") -> {
                            if (data.isNotEmpty()) data.append('\n')
                            data.append(line.removePrefix("data:").trim())
                        }
                        // A blank line dispatches the pending event; comments and other fields are ignored.
                        line.isEmpty() && data.isNotEmpty() -> {
                            events.offer(SseEvent(event, data.toString()))
                            data.setLength(0)
                            event = "message"
                        }
                    }
                }
                if (data.isNotEmpty()) events.offer(SseEvent(event, data.toString()))
            }
        }
        val failure = outcome.exceptionOrNull()
        if (failure != null && !closed.get()) {
            events.offer(SseEvent("error", failure.message ?: ""))
        }
    }
}
