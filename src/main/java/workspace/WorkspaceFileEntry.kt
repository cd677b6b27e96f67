/*
 * Describes one workspace file or directory with its size and update time.
 */
package workspace

data class WorkspaceFileEntry(
	val path: String,
	val name: String,
	val isDirectory: Boolean,
	val sizeBytes: Long,
	val updatedAt: Long,
)
