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
}
