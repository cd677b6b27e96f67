package app.mcp

/**
 * How an MCP server is reached: Streamable HTTP (POST to one endpoint) or the legacy HTTP+SSE
 * transport (a long-lived GET that advertises the POST endpoint).
 */
enum class McpTransportType {
    STREAMABLE_HTTP,
    SSE,
}

/** The transport under the name McpContentLambda's server card compares with. */
typealias Transport = McpTransportType
