package app.richtext

import com.jaltaRix.carter.data.model.Assistant

/** An assistant's tools with the id [value] turned on ([flag]) or off. */
class DispatchLambda(private val flag: Boolean, private val value: String) : (Assistant) -> Assistant {
    override fun invoke(assistant: Assistant): Assistant =
        assistant.copy(toolIds = if (flag) (assistant.toolIds.toSet() + value).toList() else assistant.toolIds - value)
}
