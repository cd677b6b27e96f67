package workspace

import java.io.File

/** A guest path resolved to a host directory [rootFile] and the [relativePath] below it. */
data class ResolvedPath(val rootFile: File, val relativePath: String) {
    /** The host directory, under the name the workspace tools read. */
    val file: File get() = rootFile

    /** The path below [file]. */
    val path: String get() = relativePath
}
