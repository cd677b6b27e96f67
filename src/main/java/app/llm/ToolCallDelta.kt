/*
 * One tool call from a chunk: its id, name and argument JSON text.
 */
package app.llm

data class ToolCallDelta(val id: String, val name: String, val argumentsJson: String)
