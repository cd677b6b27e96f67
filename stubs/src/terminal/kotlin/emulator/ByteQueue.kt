// Stand-in for the Termux terminal-emulator library (not served by the registry), built into the
// app from stubs/src/terminal/kotlin: the byte queue between the I/O threads and the session.
package emulator

/** A bounded byte queue; writers wait while it is full, readers (when asked to) while it is empty. */
class ByteQueue(size: Int = 4096) {
    private val buffer = ByteArray(size)
    private var head = 0
    private var stored = 0
    private var open = true

    /** Closes the queue: writes fail and reads return -1 once it is drained. */
    @Synchronized
    fun close() {
        open = false
        (this as Object).notifyAll()
    }

    /** Reads up to buffer.size bytes; 0 when empty and not blocking, -1 when closed and empty. */
    @Synchronized
    fun read(into: ByteArray, block: Boolean): Int {
        while (stored == 0 && open) {
            if (!block) return 0
            (this as Object).wait()
        }
        if (stored == 0) return -1
        val count = minOf(into.size, stored)
        for (i in 0 until count) into[i] = buffer[(head + i) % buffer.size]
        head = (head + count) % buffer.size
        stored -= count
        (this as Object).notifyAll()
        return count
    }

    /** Writes [count] bytes, waiting for room; false when the queue is closed. */
    @Synchronized
    fun write(from: ByteArray, count: Int): Boolean {
        var offset = 0
        while (offset < count) {
            while (stored == buffer.size && open) (this as Object).wait()
            if (!open) return false
            val n = minOf(count - offset, buffer.size - stored)
            for (i in 0 until n) buffer[(head + stored + i) % buffer.size] = from[offset + i]
            stored += n
            offset += n
            (this as Object).notifyAll()
        }
        return true
    }
}
