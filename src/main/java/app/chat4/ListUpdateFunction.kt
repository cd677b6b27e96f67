/*
 * A one-argument transform that takes the current value and returns a new list or a copy, leaving
 * the input as it was. A message list gets the operand appended. An assistant list gets the
 * operand swapped in by id or added. Settings get the usage counts added to their running totals.
 */
package app.chat4

import app.assistants.AppSettings
import com.jaltaRix.carter.data.model.Assistant
import com.jaltaRix.carter.data.model.Message
import com.jaltaRix.carter.data.model.TokenUsage

// Applies [operand] to the current state; [kind] selects append, upsert or token accounting.
internal class ListUpdateFunction(
    private val kind: Int,
    private val operand: Any?,
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        // Any kind other than 0 and 1 takes the token branch.
        when (kind) {
            0 -> {
                val messages = value as List<Message>
                val message = operand as Message
                return messages + message
            }
            1 -> {
                val assistants = value as List<Assistant>
                val assistant = operand as Assistant
                val list = assistants.toMutableList()
                // Matching is by id only, and with duplicate ids only the first is replaced.
                // Example: [A1, B2] with B2' gives [A1, B2'], and with C3 gives [A1, B2, C3].
                val index = list.indexOfFirst { it.id == assistant.id }
                if (index >= 0) {
                    list[index] = assistant
                } else {
                    list.add(assistant)
                }
                return list
            }
            else -> {
                val tokenUsage = operand as TokenUsage
                val settings = value as AppSettings
                // Example: totals 1000/500 plus a usage of 100 prompt and 40 completion tokens
                // give 1100/540.
                return settings.copy(
                    totalPromptTokens = settings.totalPromptTokens + tokenUsage.promptTokens,
                    totalCompletionTokens = settings.totalCompletionTokens + tokenUsage.completionTokens,
                )
            }
        }
    }
}
