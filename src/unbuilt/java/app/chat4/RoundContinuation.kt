/*
 * Holds the state of a suspended ChatOps.runRound across suspension points: the conversation
 * inputs, message builders, segments, usage and pending tool calls. Resuming stores the result and
 * re-enters runRound with this object.
 */
package app.chat4

import app.llm.ToolCallDelta
import com.jaltaRix.carter.data.model.Assistant
import com.jaltaRix.carter.data.model.Conversation
import com.jaltaRix.carter.data.model.Message
import com.jaltaRix.carter.data.model.MessageSegment
import com.jaltaRix.carter.data.model.ProviderConfig
import com.jaltaRix.carter.data.model.TokenUsage
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

/** Continuation state for the ChatOps.runRound suspend function. */
private class RoundContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    /**
     * These fields stay null until runRound fills them before a suspension.
     */
    var viewModel: ChatViewModel? = null
    var conversation: Conversation? = null
    var assistant: Assistant? = null
    var providerConfig: ProviderConfig? = null
    var modelId: String? = null
    var userMessage: Message? = null
    var assistantMessage: Message? = null
    var messages: MutableList<Message>? = null
    var tools: List<McpTool>? = null
    var messageId: String? = null
    var contentBuilder: StringBuilder? = null
    var reasoningBuilder: StringBuilder? = null
    var pendingCalls: List<ToolCallDelta>? = null
    var assistantId: String? = null
    var conversationId: String? = null
    var progress: Float = 0f
    var startTime: Long = 0
    var usageRef: Ref.ObjectRef<TokenUsage?>? = null
    var segments: ArrayList<MessageSegment>? = null
    var prompt: String? = null
    var textSegment: StringBuilder? = null
    var reasoningSegment: StringBuilder? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the top bit of label marks this entry as a resumption, not a fresh call.
        // runRound is passed null arguments together with this object.
        label = label or Int.MIN_VALUE
        return ChatOps.runRound(null, null, null, this)
    }

    var label: Int = 0
    var result: Any? = null
}
