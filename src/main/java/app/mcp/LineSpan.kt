/*
 * Holds a piece of text with its start offset and exclusive end offset.
 */
package app.mcp

data class LineSpan(val text: String, val start: Int, val endExclusive: Int)
