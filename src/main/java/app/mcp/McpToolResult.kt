/*
 * Holds result text, an optional error message, and an ok flag that has no default.
 */
package app.mcp

data class McpToolResult(val content: String, val error: String? = null, val ok: Boolean)
