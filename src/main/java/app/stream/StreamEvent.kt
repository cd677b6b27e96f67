package app.stream

// Join: one server-sent event (app.mcp.SseEvent) under the name its reader (DispatchRunnable kind 14) uses.
typealias StreamEvent = app.mcp.SseEvent
