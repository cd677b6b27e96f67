package app.chat4

import app.skill.ChatScope
import app.skill.updateById
import app.chat.ui.MessageFilterLambda
import app.sandbox.WorkspaceTools
import android.app.Application
import android.net.Uri
import android.os.SystemClock
import androidx.lifecycle.viewModelScope
import api.ReasoningEffort
import app.core.ChatDependencies
import app.helpers.ChatHelpers
import app.ids.IdGenerator
import attachments.AttachmentLoader
import com.jaltaRix.carter.api.ChatPart
import app.llm.ChatMessageContent
import app.llm.ChatStreamRequest
import app.llm.StreamDelta
import app.llm.ToolCallDelta
import app.llm.ToolSpec
import app.mcp.BuiltinTools
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.mcp.McpToolPermission
import com.jaltaRix.carter.data.model.Message
import com.jaltaRix.carter.data.model.MessageSegment
import com.jaltaRix.carter.data.model.TokenUsage
import com.jaltaRix.carter.data.model.ToolInvocation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

/**
 * The chat engine: starts turns, runs one request round (prompt, stream, live overlay, saves) and
 * the tool calls a round asks for, and keeps the conversation's messages in the store.
 */
object ChatOps {
    /** A tool with its permission for this conversation. */
    class ResolvedTool(val definition: McpToolPermission)

    /** Appends the user's [text] to the conversation (made when new) and starts the reply. */
    suspend fun sendMessage(viewModel: ChatViewModel, conversationId: String, text: String) {
        val message = Message(id = IdGenerator.newId(), role = "user", content = text, attachments = viewModel.outgoingAttachments.getAndUpdate { emptyList() })
        startTurn(viewModel, conversationId, message)
    }

    /**
     * Starts a reply to the conversation as it is (after an edit, a trim or a stop); with
     * [messageId], the reply continues that assistant message.
     */
    fun startReply(viewModel: ChatViewModel, conversationId: String, messageId: String? = null) {
        startTurn(viewModel, conversationId, null, messageId)
    }

    private fun startTurn(viewModel: ChatViewModel, conversationId: String, userMessage: Message?, messageId: String? = null) {
        viewModel.stopGeneration()
        val runner = ToolCallRunner(conversationId, ChatDependencies(viewModel.viewModelScope.coroutineContext))
        val generation = runner.nextId.incrementAndGet()
        val assistantId = viewModel.conversationsState.value.firstOrNull { it.id == conversationId }?.assistantId
            ?: viewModel.findSelectedAssistant()?.id ?: viewModel.settingsState.value.assistantId
        viewModel.activeTurn = runner
        viewModel.busyFlow.value = true
        val job = runner.scope.launch {
            sendMessageCoroutine(viewModel, conversationId, userMessage, messageId, runner, assistantId, generation)
        }
        viewModel.streamJob = job
        viewModel.currentRun = job
    }

    /**
     * The conversation meant by [id]: a conversation id, the conversation holding the message
     * [id], or else the open conversation.
     */
    fun resolveConversationId(viewModel: ChatViewModel, id: String): String? {
        val conversations = viewModel.conversationsState.value
        return conversations.firstOrNull { it.id == id }?.id
            ?: conversations.firstOrNull { c -> c.messages.any { it.id == id } }?.id
            ?: viewModel.draftFlow.value
    }

    fun isCurrent(viewModel: ChatViewModel, runner: ToolCallRunner): Boolean = viewModel.activeTurn === runner

    /**
     * Names the conversation through the title model (app.chat.ChatActionCoroutine.generateTitle);
     * without a title model nothing is asked.
     */
    suspend fun generateTitle(viewModel: ChatViewModel, conversationId: String) {
        val model = viewModel.settingsState.value.titleModel
        val conversation = viewModel.assistantRepo.readConversations().firstOrNull { it.id == conversationId }
        if (model.isBlank() || conversation == null) return
        app.chat.ChatActionCoroutine.generateTitle(conversation, ChatScope(viewModel), model, conversationId)
    }

    fun isCurrentRun(viewModel: ChatViewModel, runner: ToolCallRunner): Boolean = isCurrent(viewModel, runner)

    fun isSessionActive(viewModel: ChatViewModel, runner: ToolCallRunner): Boolean =
        isCurrent(viewModel, runner) && runner.parentJob.isActive

    fun isPendingTool(invocation: ToolInvocation): Boolean = invocation.state == "pending_approval"

    /**
     * One round: the assistant message [messageId] (a new one when null) gets the streamed reply
     * to the conversation so far. Returns the message id and the tool calls the reply asked for;
     * null when the conversation is gone.
     */
    internal suspend fun requestAssistant(viewModel: ChatViewModel, conversationId: String, messageId: String?): RoundResult? {
        val conversation = viewModel.assistantRepo.readConversations().firstOrNull { it.id == conversationId } ?: return null
        val settings = viewModel.settingsState.value
        val assistant = viewModel.assistantsState.value.firstOrNull { it.id == conversation.assistantId }
            ?: viewModel.findSelectedAssistant()
        val providers = viewModel.conversationRepo.providersFlow.first()
        val (provider, modelId) = ChatHelpers.resolveConversationProvider(conversation, assistant, settings, providers)
            ?: throw IllegalStateException(viewModel.context.getString(R.string.no_model_selected))
        val existing = messageId?.let { id -> conversation.messages.firstOrNull { it.id == id } }
        val assistantMessage = existing ?: Message(id = IdGenerator.newId(), role = "assistant")
        if (existing == null) {
            viewModel.assistantRepo.updateConversation(conversationId) { it.copy(messages = it.messages + assistantMessage) }
        }
        val history = conversation.messages.takeWhile { it.id != assistantMessage.id }
        val prompt = buildPrompt(assistant?.systemPrompt?.ifBlank { null } ?: settings.systemPrompt, history, existing, attachmentParts(viewModel, history))
        val tools = offeredTools(viewModel, y8.j.resolveEnabledIds(conversation, assistant).toList())
        val effort = runCatching { ReasoningEffort.valueOf(conversation.thinkingMode ?: "OFF") }.getOrDefault(ReasoningEffort.OFF)

        val contentBuilder = StringBuilder()
        val reasoningBuilder = StringBuilder()
        val invocations = ArrayList(existing?.toolInvocations ?: emptyList())
        val known = invocations.map { it.callId }.toSet()
        val segments = ArrayList(existing?.segments ?: emptyList())
        val usageRef = Ref.ObjectRef<TokenUsage?>()
        val startTime = SystemClock.elapsedRealtime()
        val lastEmitRef = Ref.LongRef().apply { element = startTime }
        val textSegment = StringBuilder()
        val reasoningSegment = StringBuilder()
        val contentTag = existing?.content.orEmpty()
        val reasoningTag = existing?.reasoning.orEmpty()
        val collector = StreamCollector(
            contentBuilder, reasoningBuilder, startTime, usageRef, lastEmitRef, viewModel, conversationId,
            assistantMessage, invocations, textSegment, reasoningSegment, segments, Ref.LongRef(), contentTag, reasoningTag,
        )
        @Suppress("UNCHECKED_CAST")
        val onError = ErrorStreamHandler(viewModel, contentBuilder, invocations, null)
            as suspend FlowCollector<StreamDelta>.(Throwable) -> Unit
        val body = ChatStreamRequest(viewModel.apiClient, provider, modelId, prompt, settings, tools, conversation.providerOverride, effort)
        suspend fun save() {
            flushSegment(reasoningSegment, segments, textSegment)
            val usage = usageRef.element?.let { u ->
                val ms = SystemClock.elapsedRealtime() - startTime
                u.copy(durationMs = ms, tokensPerSecond = if (ms > 0) u.completionTokens * 1000f / ms else 0f)
            }
            saveRound(viewModel, conversationId, assistantMessage.id, contentText(contentTag, contentBuilder),
                reasoningText(reasoningTag, reasoningBuilder), invocations, usage, segments.toList())
            // The round's usage is added to the token totals (ListUpdateFunction 2), off the main thread:
            // DataStore runs the transform in the caller's context.
            if (usage != null) withContext(Dispatchers.IO) { viewModel.settingsRepo.updateSettings(ListUpdateFunction(2, usage)) }
        }
        try {
            flow(body).catch(onError).collect(collector)
        } finally {
            // A stopped round keeps what had arrived.
            withContext(NonCancellable) {
                save()
                viewModel.overlayFlow.value = null
            }
        }
        val pending = invocations.filter { it.callId !in known && isPendingTool(it) }
            .mapTo(ArrayList()) { ToolCallDelta(it.callId, it.toolName, it.arguments) }
        return RoundResult(assistantMessage.id, pending)
    }

    /**
     * The wire messages: the system prompt, then each message with its finished tool calls as
     * assistant tool_calls followed by one "tool" message per result; [current] (a reply being
     * continued after its tools ran) goes last. A message with an entry in [parts] (its
     * attachments) goes as that content array.
     */
    fun buildPrompt(systemPrompt: String, history: List<Message>, current: Message?, parts: Map<String, List<JsonElement>> = emptyMap()): List<ChatMessageContent> {
        val out = ArrayList<ChatMessageContent>()
        if (systemPrompt.isNotBlank()) out += ChatMessageContent(role = "system", content = systemPrompt)
        for (message in history + listOfNotNull(current)) {
            val done = message.toolInvocations.filter { !isPendingTool(it) && it.state != "executing" }
            if (message.content.isEmpty() && done.isEmpty() && message.id !in parts) continue
            out += ChatMessageContent(
                role = message.role,
                content = message.content,
                parts = parts[message.id],
                toolCalls = done.takeIf { it.isNotEmpty() }?.map { call ->
                    buildJsonObject {
                        put("id", call.callId)
                        put("type", "function")
                        putJsonObject("function") { put("name", call.toolName); put("arguments", call.arguments.ifBlank { "{}" }) }
                    }
                },
            )
            done.forEach { out += ChatMessageContent(role = "tool", content = it.result.ifEmpty { it.error.orEmpty() }, toolCallId = it.callId) }
        }
        return out
    }

    /** The stored MCP tools the chat offers (by name or by server id) and the built-in tools, those that are enabled. */
    private suspend fun offeredTools(viewModel: ChatViewModel, toolIds: List<String>): List<ToolSpec> {
        val permissions = viewModel.mcpRepo.serverStates.first()
        return (viewModel.mcpRepo.serverTools.first().filter { it.name in toolIds || it.serverId in toolIds } + BuiltinTools.defaultTools(viewModel.context))
            .filter { tool -> permissions.none { it.toolName == tool.name && it.serverId == tool.serverId && !it.enabled } }
            .map { ToolSpec(it.name, it.description, it.inputSchema) }
    }

    /**
     * The tool's stored permission; a tool with none is enabled and asks for approval, except a
     * built-in tool that may run on its own (BuiltinTools.isAutoRunnable).
     */
    suspend fun resolveTool(viewModel: ChatViewModel, conversationId: String, name: String): ResolvedTool {
        val serverId = viewModel.mcpRepo.serverTools.first().firstOrNull { it.name == name }?.serverId ?: ""
        val permission = viewModel.mcpRepo.serverStates.first().firstOrNull { it.toolName == name && it.serverId == serverId }
        val builtInAuto = name in BuiltinTools.toolNames && BuiltinTools.isAutoRunnable(name)
        val resolved = permission ?: McpToolPermission(toolName = name, serverId = serverId, requireApproval = !builtInAuto)
        // A tool that runs in the chat's workspace also waits when the workspace asks for its category.
        val category = WorkspaceTools.categories[name]
        val workspace = if (category != null) WorkspaceTools.workspaceFor(viewModel, conversationId) else null
        if (workspace != null && WorkspaceTools.needsApproval(workspace, category!!)) return ResolvedTool(resolved.copy(requireApproval = true))
        return ResolvedTool(resolved)
    }

    /**
     * The user approved [invocation] on its card ([text]: its arguments) or answered its
     * clarification question ([text]: the answer, which becomes its result): the waiting turn runs
     * it, then goes on.
     */
    fun approveTool(viewModel: ChatViewModel, invocation: ToolInvocation, text: String) {
        val conversationId = viewModel.attachmentState.value ?: return
        val runner = ChatStreamUtils.findCallRunner(viewModel, conversationId, invocation.callId) ?: return
        runner.launchCall(invocation.callId) {
            ToolExecutionCoroutine(viewModel, runner, conversationId, invocation, text).run()
            continueTurn(viewModel, runner, conversationId, invocation.callId)
        }
    }

    /**
     * Once no call of the message holding [callId] waits for the user any more, the turn [runner]
     * requests the next round for that message (the tool results go to the model).
     */
    suspend fun continueTurn(viewModel: ChatViewModel, runner: ToolCallRunner, conversationId: String, callId: String) {
        if (!isSessionActive(viewModel, runner)) return
        val conversation = viewModel.assistantRepo.readConversations().firstOrNull { it.id == conversationId } ?: return
        val message = conversation.messages.firstOrNull { m -> m.toolInvocations.any { it.callId == callId } } ?: return
        if (message.toolInvocations.any { isPendingTool(it) || it.state == "executing" }) return
        val generation = runner.nextId.incrementAndGet()
        val job = runner.scope.launch {
            sendMessageCoroutine(viewModel, conversationId, null, message.id, runner, conversation.assistantId, generation)
        }
        viewModel.streamJob = job
        viewModel.currentRun = job
    }

    /**
     * Runs the calls whose tools need no approval and waits for them. False when some call waits
     * for the user's approval, so the turn stops there.
     */
    suspend fun runToolCalls(viewModel: ChatViewModel, conversationId: String, calls: List<ToolCallDelta>): Boolean {
        val runner = viewModel.activeTurn ?: return false
        var allRun = true
        val conversation = viewModel.assistantRepo.readConversations().firstOrNull { it.id == conversationId } ?: return false
        val invocations = conversation.messages.flatMap { it.toolInvocations }
        for (call in calls) {
            val invocation = invocations.firstOrNull { it.callId == call.id } ?: continue
            if (resolveTool(viewModel, conversationId, invocation.toolName).definition.requireApproval) {
                allRun = false
                continue
            }
            runToolInvocation(viewModel, runner, conversationId, invocation)
        }
        runner.jobs.values.toList().joinAll()
        return allRun
    }

    fun runToolInvocation(viewModel: ChatViewModel, runner: ToolCallRunner, conversationId: String, invocation: ToolInvocation) {
        runner.launchCall(invocation.callId) {
            ToolExecutionCoroutine(viewModel, runner, conversationId, invocation, null).run()
        }
    }

    /**
     * Moves the call from pending_approval to [state] (MessageFilterLambda kind 5); the call as it
     * was, or null when no pending call has that id (already run, rejected or cut off by stop).
     */
    suspend fun updateInvocationStatus(viewModel: ChatViewModel, conversationId: String, callId: String, state: String): ToolInvocation? {
        val firstPending = kotlin.jvm.internal.Ref.ObjectRef<ToolInvocation?>()
        viewModel.assistantRepo.updateById(conversationId, MessageFilterLambda(callId, viewModel, firstPending, state, 5))
        return firstPending.element
    }

    suspend fun setToolCallState(viewModel: ChatViewModel, conversationId: String, callId: String, state: String): ToolInvocation? =
        updateInvocationStatus(viewModel, conversationId, callId, state)

    /**
     * Stores the call's final state and its result text (MessageFilterLambda's else kind): a call
     * that stop cut off or cancelled keeps its state.
     */
    suspend fun saveInvocationResult(viewModel: ChatViewModel, conversationId: String, callId: String, state: String, result: String) {
        viewModel.assistantRepo.updateById(conversationId, MessageFilterLambda(callId, viewModel, state, result, 6))
    }

    suspend fun addToolResult(viewModel: ChatViewModel, conversationId: String, callId: String, state: String, result: String) =
        saveInvocationResult(viewModel, conversationId, callId, state, result)

    fun finishInvocation(viewModel: ChatViewModel, runner: ToolCallRunner, callId: String) {
        runner.finishedCalls.add(callId)
    }

    fun finishToolCall(viewModel: ChatViewModel, runner: ToolCallRunner, callId: String) = finishInvocation(viewModel, runner, callId)

    /**
     * Closes the buffered segment: buffered text (in [textBuffer]) becomes a Text segment and
     * buffered reasoning (in [reasoningBuffer]) a Reasoning one, joined to the last segment when
     * it is of the same kind. Both buffers end empty.
     */
    fun flushSegment(textBuffer: StringBuilder, segments: ArrayList<MessageSegment>, reasoningBuffer: StringBuilder) {
        if (reasoningBuffer.isNotEmpty()) {
            val last = segments.lastOrNull()
            if (last is MessageSegment.Reasoning) segments[segments.lastIndex] = MessageSegment.Reasoning(last.text + reasoningBuffer)
            else segments += MessageSegment.Reasoning(reasoningBuffer.toString())
            reasoningBuffer.clear()
        }
        if (textBuffer.isNotEmpty()) {
            val last = segments.lastOrNull()
            if (last is MessageSegment.Text) segments[segments.lastIndex] = MessageSegment.Text(last.text + textBuffer)
            else segments += MessageSegment.Text(textBuffer.toString())
            textBuffer.clear()
        }
    }

    /** The message's text: what it held before this round ([tag]) and what has arrived. */
    fun contentText(tag: String, builder: StringBuilder): String = tag + builder

    fun reasoningText(tag: String, builder: StringBuilder): String = tag + builder

    /** Shows the reply as it arrives: the overlay the chat screen draws over the stored message. */
    fun publishOverlay(
        segmentIndexRef: Ref.LongRef,
        viewModel: ChatViewModel,
        message: Message,
        contentTag: String,
        contentBuilder: StringBuilder,
        reasoningTag: String,
        reasoningBuilder: StringBuilder,
        segments: ArrayList<MessageSegment>,
        textBuffer: StringBuilder,
        reasoningBuffer: StringBuilder,
    ) {
        segmentIndexRef.element++
        val parts = ArrayList(segments)
        flushSegment(StringBuilder(textBuffer), parts, StringBuilder(reasoningBuffer))
        viewModel.streamingFlow.value = true
        viewModel.overlayFlow.value = StreamOverlay(
            message.id, contentText(contentTag, contentBuilder), reasoningText(reasoningTag, reasoningBuilder), parts,
        )
    }

    /** Stores the round's message as it stands. */
    suspend fun saveRound(
        viewModel: ChatViewModel,
        conversationId: String,
        messageId: String,
        content: String,
        reasoning: String,
        invocations: List<ToolInvocation>,
        usage: TokenUsage?,
        segments: List<MessageSegment>,
    ) {
        viewModel.assistantRepo.updateConversation(conversationId) { conv ->
            conv.copy(messages = conv.messages.map { m ->
                if (m.id != messageId) m
                else m.copy(content = content, reasoning = reasoning, toolInvocations = invocations.toList(),
                    tokenUsage = usage ?: m.tokenUsage, segments = segments)
            })
        }
    }

    /**
     * The content arrays of the [history] messages that carry attachments: the message's text,
     * then each attachment in order. An image goes as the OCR model's description when
     * describeAttachments gives one, else as an image part (a data URL; by its name only in OCR mode "always"); a text file as its text
     * under its name (cut at 100,000 characters), any other file by its name only. An
     * attachment that cannot be read is left out.
     */
    internal suspend fun attachmentParts(viewModel: ChatViewModel, history: List<Message>): Map<String, List<JsonElement>> {
        val resolver = viewModel.context.contentResolver
        val out = HashMap<String, List<JsonElement>>()
        for (message in history) {
            if (message.attachments.isEmpty()) continue
            val descriptions = viewModel.describeAttachments(ArrayList(message.attachments.filter { it.type == "image" }), resolver)
            val parts = ArrayList<JsonElement>()
            if (message.content.isNotEmpty()) parts += ChatPart.Text(message.content)
            for (attachment in message.attachments) {
                val uri = Uri.parse(attachment.uri)
                if (attachment.type == "image") {
                    val description = descriptions[attachment.id]
                    if (description != null) {
                        parts += ChatPart.Text(description)
                    } else if (viewModel.settingsState.value.ocrMode == "always") {
                        // OCR mode "always": an image without a description goes by its name only.
                        parts += ChatPart.Text("[${attachment.name}]")
                    } else {
                        val loaded = runCatching { AttachmentLoader.load(resolver, uri, attachment.mimeType) }.getOrNull() ?: continue
                        parts += ChatPart.ImageUrl(ChatPart.ImageUrl.ImageUrlData("data:${loaded.mimeType};base64,${loaded.base64}"))
                    }
                } else {
                    val textLike = attachment.mimeType.startsWith("text/") || attachment.mimeType == "application/json" || attachment.mimeType == "application/xml"
                    val block = if (textLike) {
                        val text = runCatching { AttachmentLoader.readText(resolver, uri, 100_000) }.getOrNull() ?: continue
                        AttachmentBlock(attachment.name, text.text, true, text.truncated)
                    } else {
                        AttachmentBlock(attachment.name, "", false, false)
                    }
                    parts += ChatPart.Text(
                        if (!block.inlined) "[${block.name}]"
                        else "[${block.name}]\n${block.text}" + if (block.truncated) "\n...[truncated]" else ""
                    )
                }
            }
            out[message.id] = parts
        }
        return out
    }
}
