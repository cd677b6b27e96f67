/*
 * Runs as a launched suspend block that sends one tool toggle to one of two stores. Kind 0 goes
 * through the model repository's updateAssistants. Any other kind, not only 1, goes through
 * ChatHelpers.updateConversation. The completion continuation is not kept.
 */
package app.chat4

import app.helpers.ChatHelpers
import app.chat3.ConversationLambda
import app.debug.ActionHandler
import app.richtext.DispatchLambda
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Saves one tool toggle (the [value] id on when [flag]) for [id]: kind 0 on the assistant [id],
 * kind 1 on the conversation [id].
 */
class SaveValueCoroutine(
    private val viewModel: ChatViewModel,
    private val id: String,
    private val flag: Boolean,
    private val value: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 0) saveAssistantValue(viewModel, id, flag, value) else saveConversationValue(viewModel, id, flag, value)
    }
}

/**
 * Builds an ActionHandler from the assistant id, code 23 and a DispatchLambda holding flag and
 * value. Those classes define what is applied to the list.
 */
internal suspend fun saveAssistantValue(viewModel: ChatViewModel, id: String, flag: Boolean, value: String) {
    viewModel.modelRepo.updateAssistants(ActionHandler(id, 23, DispatchLambda(flag, value)))
}

/**
 * The conversation update hands ChatHelpers a ConversationLambda carrying the view model, flag and
 * value.
 */
internal suspend fun saveConversationValue(viewModel: ChatViewModel, id: String, flag: Boolean, value: String) {
    ChatHelpers.updateConversation(viewModel, id, ConversationLambda(viewModel, flag, value))
}
