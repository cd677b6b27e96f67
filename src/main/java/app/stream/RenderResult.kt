package app.stream

// Join: the browser render's result (content, error, ok) is the tool result the render completes.
typealias RenderResult = app.mcp.McpToolResult
