package com.jaltaRix.carter.data.mcp

/** The MCP store under the name the MCP menu and chat actions use. */
typealias McpRepository = McpConfigReader
