/*
 * Applies a reasoning effort. Kind 0 fills a thinking JSON object and returns Unit. Any other kind
 * returns a Conversation copy that stores the effort's enum name, or null.
 */
package app.llm

import api.ReasoningEffort
import com.jaltaRix.carter.data.model.Conversation
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put

class ThinkingModeConfigurer(
    private val thinkingMode: ReasoningEffort?,
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? {
        when (kind) {
            0 -> {
                val b = p as JsonObjectBuilder
                // AUTO maps to adaptive thinking with summarized display; any other effort must be
                // non-null and sends its budgetTokens.
                if (thinkingMode == ReasoningEffort.AUTO) {
                    b.put("type", "adaptive")
                    b.put("display", "summarized")
                } else {
                    b.put("type", "enabled")
                    b.put("budget_tokens", thinkingMode!!.budgetTokens)
                }
            }
            else -> {
                val c = p as Conversation
                return c.copy(
                    thinkingMode = thinkingMode?.name
                )
            }
        }
        return Unit
    }
}
