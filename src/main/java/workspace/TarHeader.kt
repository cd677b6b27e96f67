package workspace

/** Parsed tar header. */
internal data class TarHeader(
    val name: String,
    val mode: Int,
    val size: Long,
    val mtime: Long,
    val type: TarEntryType,
    val linkName: String,
)
