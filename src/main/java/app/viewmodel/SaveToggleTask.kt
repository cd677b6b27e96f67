package app.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Saves one tool toggle on an assistant: [enabled] adds [toolId] to the assistant's tools, false
 * removes it. The chat's tool toggle launches it when no conversation is open. [kind] 0 is the only
 * one built.
 */
class SaveToggleTask(
    private val viewModel: ChatViewModel,
    private val assistantId: String,
    private val enabled: Boolean,
    private val toolId: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.modelRepo.updateAssistants { assistants ->
            assistants.map { assistant ->
                when {
                    assistant.id != assistantId -> assistant
                    enabled -> if (toolId in assistant.toolIds) assistant else assistant.copy(toolIds = assistant.toolIds + toolId)
                    else -> assistant.copy(toolIds = assistant.toolIds - toolId)
                }
            }
        }
    }
}
