package app.update

/** Bytes [downloaded] of [total] (-1 when unknown) and the current [speed] in bytes per second. */
data class DownloadProgress(
    val downloaded: Long,
    val total: Long,
    val speed: Long,
)
