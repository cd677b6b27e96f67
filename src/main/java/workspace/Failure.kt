/*
 * Carries an error message as one WorkspaceResult outcome.
 */
package workspace

data class Failure(
	val message: String,
) : WorkspaceResult
