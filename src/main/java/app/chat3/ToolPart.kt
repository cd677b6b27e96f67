/*
 * A chat part that wraps a tool invocation and prints as Tool(...).
 */
package app.chat3

import com.jaltaRix.carter.data.model.ToolInvocation

data class ToolPart(
    val invocation: ToolInvocation,
) : ChatPart {
    override fun toString(): String = "Tool(invocation=$invocation)"
}
