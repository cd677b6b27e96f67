package app.view

import java.io.File

object FileUtils {
    /** [relative] below [root]; throws when it would lead outside [root]. */
    fun resolveFile(root: File, relative: String): File {
        val canonicalRoot = root.canonicalFile
        val file = File(canonicalRoot, relative).canonicalFile
        require(file == canonicalRoot || file.path.startsWith(canonicalRoot.path + File.separator)) {
            "Path escapes the workspace: $relative"
        }
        return file
    }

    /** [resolveFile] under the name the workspace read tool calls. */
    fun resolveInside(root: File, relative: String): File = resolveFile(root, relative)

    /** A size for messages: bytes, then KB and MB with one decimal. */
    fun formatSize(bytes: Long): String = when {
        bytes < 1024L -> "${bytes}B"
        bytes < 1024L * 1024 -> "%.1fKB".format(bytes / 1024.0)
        else -> "%.1fMB".format(bytes / 1024.0 / 1024)
    }
}
