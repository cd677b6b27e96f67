package app.llm

import com.jaltaRix.carter.data.model.TokenUsage

/**
 * One streaming chunk: `text` and `reasoning` deltas, optional token usage and any tool calls
 * carried by the chunk.
 */
data class StreamDelta(
  val text: String = "",
  val reasoning: String = "",
  val usage: TokenUsage? = null,
  val toolCalls: List<ToolCallDelta> = emptyList(),
)
