package app.stream

// Join: the MCP server-sent events connection (transport.SseConnection) under the name its reader (DispatchRunnable kind 14) uses.
typealias EventStreamReader = transport.SseConnection
