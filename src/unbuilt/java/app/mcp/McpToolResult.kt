package app.mcp

/**
 * content is always a string, while error may be null.
 */
internal data class McpToolResult(val ok: Boolean, val content: String, val error: String?)
