package app.rootfs

import java.io.BufferedInputStream
import java.io.InputStream
import java.util.zip.GZIPInputStream

/** Opens the downloaded archive: gzip-compressed when it starts with the gzip magic, plain tar otherwise. */
object StreamWrapper {
    fun wrapStream(input: InputStream): InputStream {
        val buffered = if (input.markSupported()) input else BufferedInputStream(input)
        buffered.mark(2)
        val first = buffered.read()
        val second = buffered.read()
        buffered.reset()
        return if (first == 0x1f && second == 0x8b) GZIPInputStream(buffered, 64 * 1024) else buffered
    }
}
