/*
 * Pairs an assistant message id with the tool call deltas collected for it.
 */
package app.chat4

import app.llm.ToolCallDelta

internal data class RoundResult(
    val messageId: String,
    val pendingCalls: ArrayList<ToolCallDelta>,
)
