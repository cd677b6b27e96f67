package app.mcp

/** The MCP client the tool calls use: the JSON-RPC transport client. */
typealias McpClient = mcp.McpTransportClient
