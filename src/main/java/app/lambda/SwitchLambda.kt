package app.lambda

import com.jaltaRix.carter.data.model.Assistant

/**
 * A list update chosen by [kind]: kind 1 puts the assistant [value] in the assistant list, in place
 * of the one with its id, or at the end when none has it.
 */
class SwitchLambda(private val kind: Int, private val value: Any?) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        val assistant = value as Assistant
        val list = p1 as List<Assistant>
        return if (list.any { it.id == assistant.id }) list.map { if (it.id == assistant.id) assistant else it } else list + assistant
    }
}
