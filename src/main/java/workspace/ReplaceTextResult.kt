/*
 * Holds replaced text, replacement and occurrence counts, and the strategy used.
 */
package workspace

data class ReplaceTextResult(
	val updated: String,
	val replacements: Int,
	val occurrences: Int,
	val strategy: String,
)
