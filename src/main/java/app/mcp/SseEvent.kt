/*
 * Pairs an event name with its data, which may be null.
 */
package app.mcp

data class SseEvent(val event: String, val data: String?)
