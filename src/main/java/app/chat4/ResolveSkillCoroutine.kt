package app.chat4

import app.chat.ChatHelpers
import kotlinx.coroutines.flow.first
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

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

/**
 * The skill removal in the form the screen's action builds: (view model, id or name, continuation); the
 * tool-call form (view model, message id, tool name, input JSON, continuation) resolves a skill a tool call names.
 */
internal class ResolveSkillCoroutine(
    private val viewModel: ChatViewModel,
    private val query: String,
    @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?,
) : Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<Any?>, Any?> {
    /** The message of the tool call, in the tool-call form; null: the latest message holding it. */
    private var messageId: String? = null

    /** The call's input JSON, in the tool-call form; null in the removal form. */
    private var inputJson: String? = null

    /**
     * The tool-call form SwitchingComposeLambda kind 1 launches: the call of [toolName] with
     * [inputJson] in message [messageId] names a skill ([resolveToolSkill]).
     */
    constructor(
        viewModel: ChatViewModel,
        messageId: String?,
        toolName: String,
        inputJson: String,
        continuation: kotlin.coroutines.Continuation<*>?,
    ) : this(viewModel, toolName, continuation) {
        this.messageId = messageId
        this.inputJson = inputJson
    }

    /** Removes the skill and drops it from the assistants ([resolveSkillId]); the tool-call form resolves the call. */
    suspend fun run() {
        val input = inputJson
        if (input != null) resolveToolSkill(viewModel, messageId, query, input) else resolveSkillId(viewModel, query)
    }

    /** Runs [run] as the launched block (a suspend lambda is a Function2 of scope and continuation). */
    override fun invoke(scope: kotlinx.coroutines.CoroutineScope, continuation: kotlin.coroutines.Continuation<Any?>): Any? =
        (suspend { run() }).startCoroutineUninterceptedOrReturn(continuation)
}

/**
 * A tool call that names a skill (by id, then by name, as [resolveSkillId] looks it up): the call of
 * [toolName] with [inputJson] in message [messageId] gets the skill's instructions as its result, or
 * an error when no skill has that name.
 */
internal suspend fun resolveToolSkill(viewModel: ChatViewModel, messageId: String?, toolName: String, inputJson: String) {
    val skills = viewModel.skillsRepo.skillsFlow.first()
    val skill = skills.firstOrNull { it.skillId == toolName } ?: skills.firstOrNull { it.skillName == toolName }
    val conversations = viewModel.assistantRepo.readConversations()
    fun callIn(message: com.jaltaRix.carter.data.model.Message) =
        message.toolInvocations.lastOrNull { it.toolName == toolName && it.arguments == inputJson }
    val conversation = conversations.firstOrNull { c ->
        c.messages.any { (messageId == null || it.id == messageId) && callIn(it) != null }
    } ?: return
    val message = conversation.messages.last { (messageId == null || it.id == messageId) && callIn(it) != null }
    val call = callIn(message)!!
    if (skill != null) {
        ChatOps.saveInvocationResult(viewModel, conversation.id, call.callId, "success", skill.skillBody)
    } else {
        ChatOps.saveInvocationResult(viewModel, conversation.id, call.callId, "error", "Skill not found: $toolName")
    }
}
