package mcp

// Join: an MCP server's transport under the name SettingsLambda kind 13 uses.
typealias McpTransport = app.mcp.McpTransportType
