package app.mcp

/**
 * Pairs a start and an exclusive end with the text that replaces that range.
 */
data class TextEditMatch(@JvmField val start: Int, val endExclusive: Int, val replacement: String)
