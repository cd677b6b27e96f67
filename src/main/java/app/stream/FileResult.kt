package app.stream

import java.io.File
import java.security.MessageDigest

/** The file a download writes to. */
class FileResult(val file: File) {
    companion object {
        /** The file's SHA-256 as lower-case hex. */
        fun computeSha(file: File): String {
            val digest = MessageDigest.getInstance("SHA-256")
            file.inputStream().use { input ->
                val buf = ByteArray(65536)
                while (true) {
                    val n = input.read(buf)
                    if (n < 0) break
                    digest.update(buf, 0, n)
                }
            }
            return digest.digest().joinToString("") { "%02x".format(it) }
        }
    }
}
