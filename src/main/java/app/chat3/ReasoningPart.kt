/*
 * A chat part that holds reasoning text and prints as Reasoning(text=...).
 */
package app.chat3

data class ReasoningPart(
    val text: String,
) : ChatPart {
    override fun toString(): String = "Reasoning(text=$text)"
}
