package workspace

/**
 * The install progress under the names the installer's download and extraction steps give it:
 * state is the stage, downloadedBytes the bytes read, extractedEntries and currentPath the entry
 * count and the entry being written.
 */
fun RootfsInstallProgress(
    state: InstallState,
    totalBytes: Long? = null,
    downloadedBytes: Long = 0L,
    extractedEntries: Int = 0,
    currentPath: String? = null,
): RootfsInstallProgress = RootfsInstallProgress(state, downloadedBytes, totalBytes, extractedEntries, currentPath)
