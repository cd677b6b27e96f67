package app.chat4

import app.llm.ToolCallDelta

/**
 * Pairs a message id with the tool call deltas held as pending.
 */
private data class RoundResult(
    val msgId: String,
    val pending: ArrayList<ToolCallDelta>,
)
