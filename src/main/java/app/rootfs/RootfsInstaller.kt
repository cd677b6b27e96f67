package app.rootfs

import java.io.EOFException
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.nio.file.Files
import java.nio.file.LinkOption
import java.nio.file.Paths
import workspace.TarEntryType
import workspace.TarHeader

/**
 * The tar reading steps of the rootfs install: headers, bodies, PAX records, and the links, all
 * kept inside the rootfs directory.
 */
object RootfsInstaller {
    private const val BLOCK = 512

    /** Throws InterruptedException once the installing thread is interrupted (the install was cancelled). */
    fun ensureActive() {
        if (Thread.currentThread().isInterrupted) throw InterruptedException("Rootfs install cancelled")
    }

    /**
     * Reads the next 512-byte header; null at the end of the archive (a zero block or the end of
     * the stream). A ustar prefix is joined to the name.
     */
    internal fun readHeader(input: InputStream): TarHeader? {
        val block = ByteArray(BLOCK)
        var read = 0
        while (read < BLOCK) {
            val n = input.read(block, read, BLOCK - read)
            if (n < 0) {
                if (read == 0) return null
                throw EOFException("Unexpected EOF in tar header")
            }
            read += n
        }
        if (block.all { it.toInt() == 0 }) return null
        val name = text(block, 0, 100)
        val prefix = if (text(block, 257, 6).startsWith("ustar")) text(block, 345, 155) else ""
        val type = when (block[156].toInt().toChar()) {
            '0', '\u0000', '7' -> TarEntryType.FILE
            '5' -> TarEntryType.DIRECTORY
            '2' -> TarEntryType.SYMLINK
            '1' -> TarEntryType.HARDLINK
            'L' -> TarEntryType.LONG_NAME
            'K' -> TarEntryType.LONG_LINK
            'x' -> TarEntryType.PAX
            else -> TarEntryType.OTHER
        }
        return TarHeader(
            name = if (prefix.isNotEmpty()) "$prefix/$name" else name,
            mode = number(block, 100, 8).toInt(),
            size = number(block, 124, 12),
            mtime = number(block, 136, 12),
            type = type,
            linkName = text(block, 157, 100),
        )
    }

    /** Skips exactly [count] bytes; EOFException when the stream ends first. */
    fun skip(input: InputStream, count: Long) {
        var left = count
        val buffer = ByteArray(8192)
        while (left > 0) {
            val n = input.read(buffer, 0, minOf(buffer.size.toLong(), left).toInt())
            if (n < 0) throw EOFException("Unexpected EOF in tar body")
            left -= n
        }
    }

    /** The zero padding after a body of [size] bytes, up to the next 512-byte boundary. */
    fun paddedSize(size: Long): Long = (BLOCK - size % BLOCK) % BLOCK

    /** Reads a whole body of [size] bytes. */
    fun readBytes(input: InputStream, size: Long): ByteArray {
        val bytes = ByteArray(size.toInt())
        var read = 0
        while (read < bytes.size) {
            val n = input.read(bytes, read, bytes.size - read)
            if (n < 0) throw EOFException("Unexpected EOF in tar body")
            read += n
        }
        return bytes
    }

    /** PAX records ("LEN key=value\n") as a map. */
    fun parsePax(text: String): Map<String, String> =
        text.lineSequence().mapNotNull { record ->
            val body = record.substringAfter(' ', "")
            val eq = body.indexOf('=')
            if (eq <= 0) null else body.substring(0, eq) to body.substring(eq + 1)
        }.toMap()

    /**
     * The file for entry [name] inside [rootDir]. Leading "/" and "./" are dropped; a name whose
     * ".." segments climb above the root, or whose parent resolves outside it through a link, is
     * refused with IOException.
     */
    fun resolveTarget(rootDir: File, name: String): File {
        val segments = ArrayDeque<String>()
        for (segment in name.split('/')) {
            when (segment) {
                "", "." -> {}
                ".." -> if (segments.isEmpty()) throw IOException("Tar entry escapes the rootfs: $name") else segments.removeLast()
                else -> segments.addLast(segment)
            }
        }
        if (segments.isEmpty()) return rootDir
        val target = File(rootDir, segments.joinToString("/"))
        val root = rootDir.canonicalFile
        val parent = target.parentFile.canonicalFile
        if (parent != root && !parent.path.startsWith(root.path + File.separator)) {
            throw IOException("Tar entry escapes the rootfs: $name")
        }
        return target
    }

    /** Makes [target] a symbolic link to [link] as written in the archive (the guest resolves it). */
    fun createSymlink(rootDir: File, target: File, link: String) {
        Files.deleteIfExists(target.toPath())
        Files.createSymbolicLink(target.toPath(), Paths.get(link))
    }

    /**
     * Makes [target] a hard link to the archive entry [link]; where the file system refuses hard
     * links, the file is copied.
     */
    fun createHardlink(rootDir: File, target: File, link: String) {
        val source = resolveTarget(rootDir, link)
        Files.deleteIfExists(target.toPath())
        try {
            Files.createLink(target.toPath(), source.toPath())
        } catch (e: IOException) {
            Files.copy(source.toPath(), target.toPath(), LinkOption.NOFOLLOW_LINKS)
        } catch (e: UnsupportedOperationException) {
            Files.copy(source.toPath(), target.toPath(), LinkOption.NOFOLLOW_LINKS)
        }
    }

    private fun text(block: ByteArray, offset: Int, length: Int): String {
        var end = offset
        while (end < offset + length && block[end].toInt() != 0) end++
        return String(block, offset, end - offset, Charsets.UTF_8)
    }

    /** An octal field, or a base-256 one when the top bit of its first byte is set. */
    private fun number(block: ByteArray, offset: Int, length: Int): Long {
        if (block[offset].toInt() and 0x80 != 0) {
            var value = (block[offset].toLong() and 0x7F)
            for (i in offset + 1 until offset + length) value = (value shl 8) or (block[i].toLong() and 0xFF)
            return value
        }
        val digits = text(block, offset, length).trim { it == ' ' || it == '\u0000' }
        return if (digits.isEmpty()) 0L else digits.toLong(8)
    }
}
