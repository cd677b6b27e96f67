/*
 * Consumes a stream of deltas as a FlowCollector and mutates buffers owned by the caller, so the
 * caller reads the final state after collection ends. Text and reasoning go into whole-message
 * builders and into per-segment buffers that are flushed into the shared segment list. Tool calls
 * become ToolInvocation entries and Tool segments. Each delta may trigger publishOverlay for live
 * display, and at most every 800 ms a saveRound snapshot.
 */
package app.chat4

import android.os.SystemClock
import app.llm.StreamDelta
import com.jaltaRix.carter.data.model.Message
import com.jaltaRix.carter.data.model.MessageSegment
import com.jaltaRix.carter.data.model.TokenUsage
import com.jaltaRix.carter.data.model.ToolInvocation
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/** Collects stream deltas, builds segments, and periodically saves progress. */
internal class StreamCollector(
    private val contentBuilder: StringBuilder,
    private val reasoningBuilder: StringBuilder,
    startTime: Long,
    private val usageRef: Ref.ObjectRef<TokenUsage?>,
    private val lastEmitRef: Ref.LongRef,
    private val viewModel: ChatViewModel,
    private val conversationId: String,
    private val assistantMessage: Message,
    private val toolInvocations: ArrayList<ToolInvocation>,
    private val textSegment: StringBuilder,
    private val reasoningSegment: StringBuilder,
    private val segments: ArrayList<MessageSegment>,
    private val segmentIndexRef: Ref.LongRef,
    private val contentTag: String,
    private val reasoningTag: String,
) : FlowCollector<StreamDelta> {
    override suspend fun emit(value: StreamDelta) {
        val text = value.text
        val toolCalls = value.toolCalls
        val reasoning = value.reasoning

        // Text appends to the full content. When the other segment buffer already holds data, it
        // is flushed first so segments keep their arrival order.
        if (text.isNotEmpty()) {
            contentBuilder.append(text)
            if (textSegment.isNotEmpty()) ChatOps.flushSegment(reasoningSegment, segments, textSegment)
            reasoningSegment.append(text)
            ChatOps.publishOverlay(
                segmentIndexRef, viewModel, assistantMessage, contentTag, contentBuilder, reasoningTag, reasoningBuilder,
                segments, reasoningSegment, textSegment,
            )
        }
        // This mirrors the text branch. Reasoning appends to the full reasoning and flushes the
        // opposite buffer when that buffer is non-empty.
        if (reasoning.isNotEmpty()) {
            reasoningBuilder.append(reasoning)
            if (reasoningSegment.isNotEmpty()) ChatOps.flushSegment(reasoningSegment, segments, textSegment)
            textSegment.append(reasoning)
            ChatOps.publishOverlay(
                segmentIndexRef, viewModel, assistantMessage, contentTag, contentBuilder, reasoningTag, reasoningBuilder,
                segments, reasoningSegment, textSegment,
            )
        }
        // Each call id is recorded as finished only on an active turn belonging to this
        // conversation. A repeated id replaces the stored arguments and does not append to them,
        // and it adds no second segment.
        for (call in toolCalls) {
            val activeTurn = viewModel.activeTurn
            if (activeTurn != null && activeTurn.conversationId == conversationId) {
                activeTurn.finishedCalls.add(call.id)
            }
            val existing = toolInvocations.indexOfFirst { it.callId == call.id }
            if (existing >= 0) {
                toolInvocations[existing] = toolInvocations[existing].copy(arguments = call.argumentsJson)
            } else {
                // A new call starts as "pending_approval" with an empty result. The open buffers
                // are flushed before the Tool segment is added, so the tool marker follows the
                // text that came before it.
                toolInvocations += ToolInvocation(
                    callId = call.id,
                    toolName = call.name,
                    arguments = call.argumentsJson,
                    state = "pending_approval",
                    result = "",
                    null,
                )
                ChatOps.flushSegment(reasoningSegment, segments, textSegment)
                segments += MessageSegment.Tool(call.id)
            }
        }
        // A single overlay update covers all tool calls in this delta, not one update per call.
        if (toolCalls.isNotEmpty()) {
            ChatOps.publishOverlay(
                segmentIndexRef, viewModel, assistantMessage, contentTag, contentBuilder, reasoningTag, reasoningBuilder,
                segments, reasoningSegment, textSegment,
            )
        }
        SystemClock.elapsedRealtime()
        // The most recent non-null usage is kept; a delta without usage leaves the earlier value
        // in place.
        value.usage?.let { usageRef.element = it }
        val now = SystemClock.elapsedRealtime()
        // This throttles saves by elapsed realtime. For example, if lastEmit is 1000, a delta at
        // 1500 is skipped and a delta at 1800 saves and sets lastEmit to 1800. A lastEmit of 0
        // makes the first delta save.
        if (now - lastEmitRef.element >= 800L) {
            lastEmitRef.element = now
            val messageId = assistantMessage.id
            val content = ChatOps.contentText(contentTag, contentBuilder)
            val reasoning = ChatOps.reasoningText(reasoningTag, reasoningBuilder)
            val currentUsage = usageRef.element
            // The buffers are flushed so the snapshot includes partial segments. toList gives
            // saveRound a separate list, so later appends do not change it.
            ChatOps.flushSegment(reasoningSegment, segments, textSegment)
            ChatOps.saveRound(
                viewModel = viewModel,
                conversationId = conversationId,
                messageId = messageId,
                content = content,
                reasoning = reasoning,
                invocations = toolInvocations,
                usage = currentUsage,
                segments = segments.toList(),
            )
        }
    }
}
