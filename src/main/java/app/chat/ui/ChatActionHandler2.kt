package app.chat.ui

import androidx.lifecycle.viewModelScope
import app.chat.actions.ChatViewModelActions
import app.chat.tasks.ChatTaskContinuation
import app.chat4.ChatActionCoroutine
import app.chat4.ChatStreamUtils
import app.chat4.ChatSuspendAction
import app.chat4.ChatViewModel
import app.chat4.ChatViewModelSuspendLambda
import app.chat4.ResolveSkillCoroutine
import app.tasks.ConversationTask
import com.jaltaRix.carter.data.model.Assistant
import com.jaltaRix.carter.data.model.ToolInvocation
import com.jaltaRix.carter.data.model.UserProfile
import com.jaltaRix.carter.data.skills.Skill
import kotlinx.coroutines.launch

/**
 * The switchIndex picks both the action and the type the argument is cast to, so a mismatched
 * argument throws ClassCastException.
 */
class ChatActionHandler2(private val switchIndex: Int, private val viewModel: ChatViewModel) : (Any?) -> Unit {
    /** The order its callers use: (view model, index). */
    constructor(viewModel: ChatViewModel, switchIndex: Int) : this(switchIndex, viewModel)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: Any?) {
        when (switchIndex) {
            0 -> viewModel.viewModelScope.launch { ChatTaskContinuation(viewModel, it as Skill, null, 2).run() }
            1 -> viewModel.viewModelScope.launch { ResolveSkillCoroutine(viewModel, it as String, null).run() }
            // Set synchronously on the calling thread, unlike the launched cases.
            2 -> viewModel.errorFlow.value = it as String
            3 -> viewModel.viewModelScope.launch { ChatTaskContinuation(viewModel, DispatchLambda(0, (it as UserProfile)), null, 3).run() }
            // Kind 4 rejects a tool call waiting for approval. Does nothing when no turn waits on a
            // tool (attachmentState holds its conversation) or no runner matches the call id.
            4 -> (viewModel.attachmentState.value)?.let { ws ->
                val callId = (it as ToolInvocation).callId
                ChatStreamUtils.findCallRunner(viewModel, ws, callId)?.let { runner ->
                    runner.launchCall(callId, ChatSuspendAction(viewModel, runner, ws, it, null))
                }
            }
            5 -> ChatViewModelActions.removeConversation(viewModel, it as String)
            // Generation stops synchronously, before the coroutine is launched.
            6 -> { viewModel.stopGeneration(); viewModel.viewModelScope.launch { ChatActionCoroutine(viewModel, it as String, null).run() } }
            7 -> viewModel.viewModelScope.launch { ChatViewModelSuspendLambda(viewModel, it as String, null, 5).run() }
            8 -> ChatViewModelActions.removeConversation(viewModel, it as String)
            // Generation stops only when the active turn is in the conversation being deleted, but
            // the coroutine is launched either way.
            9 -> { if (viewModel.activeTurn?.conversationId == it) viewModel.stopGeneration(); viewModel.viewModelScope.launch { ChatViewModelSuspendLambda(viewModel, it as String, null, 0).run() } }
            10 -> viewModel.updateMessages(it as (Any?) -> Any?)
            11 -> viewModel.removePendingAttachment(it as String)
            12 -> viewModel.updateMessages(it as (Any?) -> Any?)
            13 -> viewModel.updateMessages(it as (Any?) -> Any?)
            14 -> ChatViewModelActions.removeConversation(viewModel, it as String)
            15 -> viewModel.viewModelScope.launch { ChatTaskContinuation(viewModel, it as Assistant, null, 4).run() }
            16 -> viewModel.viewModelScope.launch { ChatViewModelSuspendLambda(viewModel, it as String, null, 1).run() }
            17 -> viewModel.viewModelScope.launch { ChatViewModelSuspendLambda(viewModel, it as String, null, 2).run() }
            // The provider list's onFetchModels (ChatNavContent builds kind 18): fetches that provider's models.
            else -> viewModel.viewModelScope.launch { ConversationTask(viewModel, it as String, null, 17).run() }
        }
    }
}
