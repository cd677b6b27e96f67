package app.chat4

import app.chat.ChatHelpers
import kotlinx.coroutines.flow.first

// Looks the skill up by id, then by name, removes it and drops it from every assistant's tools.
internal suspend fun resolveSkillId(viewModel: ChatViewModel, query: String) {
    // An id match wins over a name match.
    val resolvedSkill = viewModel.skillsRepo.skillsFlow.first().firstOrNull { it.skillId == query }
        ?: viewModel.skillsRepo.skillsFlow.first().firstOrNull { it.skillName == query }
    // An unmatched query serves as both id and label, so removal and tool filtering still run.
    val resolvedSkillId = resolvedSkill?.skillId ?: query
    val resolvedLabel = resolvedSkill?.skillName ?: query
    viewModel.skillsRepo.removeSkill(resolvedSkillId)
    viewModel.modelRepo.updateAssistants(TextTransform(resolvedSkillId, resolvedLabel, 0))
}

internal suspend fun updateConversationText(
    viewModel: ChatViewModel,
    conversationId: String,
    title: String,
    summary: String,
) {
    ChatHelpers.updateConversation(viewModel, conversationId, TextTransform(title, summary, 3))
}

/** The skill removal in the form the screen's action builds: (view model, id or name, continuation). */
internal class ResolveSkillCoroutine(
    private val viewModel: ChatViewModel,
    private val query: String,
    @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?,
) {
    /** Removes the skill and drops it from the assistants ([resolveSkillId]). */
    suspend fun run() = resolveSkillId(viewModel, query)
}
