package app.llm

/**
 * Provider-agnostic tool spec. `inputSchema` is a JSON Schema string.
 */
data class ToolSpec(
  val name: String,
  val description: String,
  val inputSchema: String,
)
