/*
 * Bundles what one shell command run needs: root, command, directories, timeout, stdin, bind
 * mounts.
 */
package workspace

import java.io.File

/**
 * Data class equality compares stdin by array reference, not content.
 */
data class WorkspaceShellContext(
	val root: String,
	val command: String,
	val cwd: String,
	val filesDir: File,
	val linuxDir: File,
	val tempDir: File,
	val workingDir: File,
	val timeoutMillis: Long,
	val stdin: ByteArray?,
	val bindMounts: List<String>,
	val shellCompatibilityMode: Boolean,
)
