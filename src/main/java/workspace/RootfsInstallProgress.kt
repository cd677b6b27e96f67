/*
 * Records a rootfs install's stage, bytes read, entries extracted and current entry.
 */
package workspace

data class RootfsInstallProgress(
	val stage: InstallState,
	val bytesRead: Long = 0L,
	val totalBytes: Long? = null,
	val entriesExtracted: Int = 0,
	val currentEntry: String? = null,
)
