package workspace

import java.io.File

/** A guest path resolved to a host directory [file] and the [path] relative to it. */
data class ResolvedPath(val file: File, val path: String)
