/*
 * Holds a command's exit code, captured output, and timeout and truncation flags.
 */
package workspace

data class WorkspaceCommandResult(
	val exitCode: Int,
	val stdout: String,
	val stderr: String,
	val timedOut: Boolean,
	val truncated: Boolean,
) {
	/**
	 * Builds a failed result: exit code 127, empty stdout, only stderr.
	 */
	constructor(stderr: String) : this(127, "", stderr, false, false)
}
