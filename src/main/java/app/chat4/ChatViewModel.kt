package app.chat4

import app.sandbox.WorkspaceTools
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import app.json.JsonCodec
import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.jaltaRix.carter.R
import com.jaltaRix.carter.api.ApiClient
import com.jaltaRix.carter.data.mcp.McpConfigReader
import com.jaltaRix.carter.data.model.Assistant
import com.jaltaRix.carter.data.model.Conversation
import com.jaltaRix.carter.data.model.Message
import com.jaltaRix.carter.data.model.UserProfile
import com.jaltaRix.carter.data.model.UserProfileStore
import com.jaltaRix.carter.data.skills.SkillRepository
import com.jaltaRix.carter.data.workspace.WorkspaceStore
import app.assistants.AppSettings
import app.assistants.AssistantsRepository
import app.assistants.ConversationStore
import app.assistants.SettingsRepository
import app.assistants.ProviderRepository
import app.storage.StoragePaths
import api.Provider
import api.ReasoningEffort
import api.ToastItem
import app.llm.ThinkingModeConfigurer
import app.helpers.ChatHelpers
import app.crash.AppLog
import app.chat.tasks.ChatTaskContinuation
import app.ids.IdGenerator
import com.jaltaRix.carter.data.model.ProviderConfig
import mcp.McpTransportClient
import app.chat2.ActionTask
import app.mcp.BuiltinTools
import app.mcp.McpToolLoader
import app.mcp.McpToolResult
import app.skill.ChatScope
import app.skill.MultiActionCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import workspace.WorkspaceManager
import java.util.concurrent.ConcurrentHashMap

// Coordinates the chat screen's repositories and UI state.
class ChatViewModel(app: Application) : AndroidViewModel(app) {
    internal val assistantRepo: ConversationStore = ConversationStore(app)
    internal val settingsRepo: SettingsRepository = SettingsRepository(app)
    internal val conversationRepo = ProviderRepository(app)
    internal val modelRepo = AssistantsRepository(app)
    internal val skillsRepo = SkillRepository(app)
    internal val profileRepo = UserProfileStore(app)
    internal val apiClient: ApiClient = ApiClient()
    internal val mcpRepo = McpConfigReader(app)
    internal val workspaceRepo = WorkspaceStore(app)
    internal val workspaceManager = WorkspaceManager(app, workspaceRepo)
    private val concurrencyLimiter: McpTransportClient = McpTransportClient(3)
    internal var currentRun: Job? = null
    /**
     * Backed by ConcurrentHashMap, so adds from different threads need no outside lock.
     */
    internal val activeKeys: MutableSet<String> = ConcurrentHashMap.newKeySet()
    internal var activeTurn: ToolCallRunner? = null
    internal var resumed: Boolean = false

    init {
        val filesDir = app.filesDir
        // getExternalFilesDir failures become null instead of throwing from the constructor.
        val externalDir = runCatching { app.getExternalFilesDir(null) }.getOrNull()
        StoragePaths.filesDir = filesDir
        StoragePaths.externalFilesDir = externalDir
        StoragePaths.cachedDirs = null
    }

    /**
     * The default settings apply until the repository emits. Eagerly starts collecting now, so
     * value is filled even with no subscriber.
     */
    val settingsState = settingsRepo.settings.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        AppSettings(
            "", "", "default", "You are a helpful assistant.", 0.7f, true, "system", true, "system",
            true, true, true, "", "auto", "", "", "", false, false, 0, 0, true, emptySet()
        )
    )
    internal val modelsState = conversationRepo.providers.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val assistantsState = modelRepo.assistants.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    internal val skillsState = skillsRepo.skills.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    internal val profileState = profileRepo.profile.stateIn(viewModelScope, SharingStarted.Eagerly, UserProfile())
    val conversationsState = assistantRepo.scope.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val workspacesState = workspaceManager.workspaces.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    private val mcpServersState = mcpRepo.servers.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    init {
        // The returned StateFlows are dropped. Eagerly still keeps both upstream flows collected
        // until viewModelScope is cancelled.
        mcpRepo.serverStates.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
        mcpRepo.serverTools.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    }

    internal val errorFlow = MutableStateFlow<String?>(null)
    @JvmField val errorState: StateFlow<String?> = errorFlow.asStateFlow()
    internal val draftFlow = MutableStateFlow<String?>(null)
    val draftState: StateFlow<String?> = draftFlow.asStateFlow()
    internal val busyFlow = MutableStateFlow(false)
    val busyState: StateFlow<Boolean> = busyFlow.asStateFlow()
    internal val pendingFlow = MutableStateFlow<String?>(null)
    val pendingState: StateFlow<String?> = pendingFlow.asStateFlow()
    @JvmField internal val statusFlow = MutableStateFlow<String?>(null)
    // Writable: the status display (app.debug.SuspendTask kind 1) clears it once shown.
    val statusState: MutableStateFlow<String?> = statusFlow
    internal val uiStateFlow = MutableStateFlow<Set<String>>(emptySet())
    internal val pendingErrorFlow = MutableStateFlow<String?>(null)
    val errorStateView: StateFlow<String?> = pendingErrorFlow.asStateFlow()
    val uiState: StateFlow<Set<String>> = uiStateFlow.asStateFlow()
    val streamingFlow = MutableStateFlow(false)
    val streamingState: StateFlow<Boolean> = streamingFlow.asStateFlow()
    val attachmentFlow = MutableStateFlow<String?>(null)
    val attachmentState: StateFlow<String?> = attachmentFlow.asStateFlow()
    /**
     * With receiveAsFlow, each event is delivered to only one collector. BUFFERED lets sends
     * proceed before anyone collects.
     */
    val stopEvents = Channel<String>(Channel.BUFFERED)
    val stopEvents2: Flow<String> = stopEvents.receiveAsFlow()
    val attachmentsFlow = MutableStateFlow<List<ToastItem>>(emptyList())
    val attachmentsState: StateFlow<List<ToastItem>> = attachmentsFlow.asStateFlow()
    /**
     * Same delivery rule as stopEvents: one collector per event.
     */
    val retryEvents = Channel<String>(Channel.BUFFERED)
    val retryEvents2: Flow<String> = retryEvents.receiveAsFlow()
    private val selectedFlow = MutableStateFlow<Conversation?>(null)
    val selectedState: StateFlow<Conversation?> = selectedFlow.asStateFlow()
    /** Whether the chat shows the context compression dialog; ChatSuggestionHandler's compress kind closes it. */
    val draftReadyFlow = MutableStateFlow(false)
    val draftReadyState: StateFlow<Boolean> = draftReadyFlow.asStateFlow()
    val toolsFlow = MutableStateFlow<Map<String, Any?>>(emptyMap())

    init {
        // This runs after every property initializer above, so the state flows already exist.
        viewModelScope.launch { autoSelectFirstAssistant() }
        viewModelScope.launch { cleanupStalePendingChecks() }
    }

    fun findSelectedAssistant(): Assistant? {
        // Null when no assistant has the settings' assistantId, including while the list is still
        // the empty initial value.
        return assistantsState.value.firstOrNull { pick -> pick.id == settingsState.value.assistantId }
    }

    fun addPendingAttachment(attachment: ToastItem) {
        attachmentsFlow.value = attachmentsFlow.value + attachment
    }

    fun removePendingAttachment(id: String) {
        // Removes every attachment with this id. An unknown id leaves the list unchanged.
        attachmentsFlow.value = attachmentsFlow.value.filter { it.id != id }
    }

    fun stopGeneration() {
        // Does nothing when no turn is active.
        val turn = activeTurn ?: return
        val convId = turn.conversationId
        // If the conversation is not found, only the turn's own calls are blocked.
        val conv = conversationsState.value.firstOrNull { it.id == convId }
        val calledIds = conv?.messages?.flatMap { it.toolInvocations }?.map { it.callId }?.toSet()
        val completedIds = calledIds ?: emptySet()
        val finishedIds = turn.finishedCalls.toSet()
        // For example, conversation calls {a, b} and turn calls {b, c} give {a, b, c}.
        val idsToBlock = completedIds + finishedIds
        // Keys are recorded before the job is cancelled.
        activeKeys.addAll(idsToBlock)
        turn.parentJob.cancel(cause = null)
        activeTurn = null
        currentRun = null
        errorFlow.value = null
        busyFlow.value = false
        streamingFlow.value = false
        pendingFlow.value = null
        attachmentFlow.value = null
        // Record the stop note on the tool calls that were cut off.
        val stopText = getApplication<Application>().getString(R.string.chat_stopped_tool_note)
        // Launched in viewModelScope, not the cancelled turn's job, so the stop note is still
        // written after the cancel.
        viewModelScope.launch {
            // Only calls in idsToBlock that were cut off (waiting for approval or running) become
            // cancelled with the stop note (ActionHandler kind 21); finished calls keep their results.
            app.chat.ChatActionCoroutine.updateConversationSet(ChatScope(this@ChatViewModel), convId, LinkedHashSet(idsToBlock), stopText)
        }
    }

    fun updateMessages(transform: (Any?) -> Any?) {
        // Returns before the update runs.
        viewModelScope.launch { updateConversation(transform) }
    }

    /** Applies transform to every message of the conversation and stores the result. */
    private suspend fun updateConversation(conversationId: String, transform: (Message) -> Message) {
        assistantRepo.updateConversation(conversationId) { conv -> conv.copy(messages = conv.messages.map(transform)) }
    }

    /** Applies a settings transform (AppSettings -> AppSettings) and stores the result. */
    private suspend fun updateConversation(transform: (Any?) -> Any?) {
        settingsRepo.update { transform(it) as AppSettings }
    }

    /** Selects the first assistant when the stored selection names none of them. */
    private suspend fun autoSelectFirstAssistant() {
        val assistants = modelRepo.assistants.first()
        val settings = settingsRepo.settings.first()
        val first = assistants.firstOrNull() ?: return
        if (assistants.none { it.id == settings.assistantId }) {
            settingsRepo.update { it.copy(selectedAssistantId = first.id) }
        }
    }

    /**
     * Tool calls that a killed run left waiting for approval or executing can never finish: they
     * are marked rejected with the stop note, as stopGeneration does.
     */
    private suspend fun cleanupStalePendingChecks() {
        val stopText = getApplication<Application>().getString(R.string.chat_stopped_tool_note)
        for (conv in assistantRepo.readConversations()) {
            val stale = conv.messages.flatMap { it.toolInvocations }.filter { it.state == "pending_approval" || it.state == "executing" }
            if (stale.isEmpty()) continue
            updateConversation(conv.id) { item ->
                item.copy(toolInvocations = item.toolInvocations.map { if (it in stale) it.copy(state = "rejected", result = stopText) else it })
            }
        }
    }

    internal var streamJob: Job? = null

    /** The reply being streamed, drawn over its stored message until the round is saved. */
    internal val overlayFlow = MutableStateFlow<StreamOverlay?>(null)
    internal val overlayState: StateFlow<StreamOverlay?> = overlayFlow.asStateFlow()

    val context: Context get() = getApplication()

    fun context(): Context = getApplication()

    /** Sends [text] to the conversation [conversationId] (made when it does not exist yet). */
    suspend fun sendMessage(conversationId: String, text: String) {
        ChatOps.sendMessage(this, conversationId, text)
    }

    /** Stores [effort] as the conversation's reasoning effort (thinking mode). */
    suspend fun updateConversationReasoningEffort(conversationId: String, effort: ReasoningEffort?) {
        ChatHelpers.applyUpdate(this, conversationId, ThinkingModeConfigurer(effort, 1))
    }

    fun renameConversation(id: String, title: String) {
        viewModelScope.launch { assistantRepo.updateConversation(id) { it.copy(title = title.trim()) } }
    }

    /**
     * Runs a tool call for the conversation: (success, result text, or the error when it failed).
     * A built-in tool runs through ActionTask kind 21; any other name is the stored MCP tool of
     * an enabled server, called with tools/call over its transport (MultiActionCoroutine case 6).
     */
    suspend fun executeTool(conversationId: String, name: String, argumentsJson: String): Pair<Boolean, String> {
        // In a chat bound to a workspace the file tools and the shell run inside that workspace.
        val workspace = if (name in WorkspaceTools.categories) WorkspaceTools.workspaceFor(this, conversationId) else null
        val result = if (workspace != null) {
            val input = runCatching { JsonCodec.json.parseToJsonElement(argumentsJson.ifBlank { "{}" }).jsonObject }.getOrElse { JsonObject(emptyMap()) }
            WorkspaceTools(workspaceManager).run(context, workspace, name, input)
        } else if (name in BuiltinTools.toolNames) {
            ActionTask(this, name, argumentsJson, 21).invoke() as McpToolResult
        } else {
            val tool = mcpRepo.serverTools.first().firstOrNull { it.name == name && !it.builtIn }
            val server = tool?.let { t -> mcpRepo.servers.first().firstOrNull { it.id == t.serverId && it.enabled } }
                ?: return Pair(false, "Tool is not available: $name")
            // This client greets a server (initialize, notifications/initialized) before its first call.
            if (mcpGreeted.add(server.id + " " + server.url)) {
                runCatching { McpToolLoader(concurrencyLimiter, server).load() }.onFailure { mcpGreeted.remove(server.id + " " + server.url) }
            }
            @Suppress("UNCHECKED_CAST")
            val call = MultiActionCoroutine(concurrencyLimiter, argumentsJson, server, name, null, 6) as suspend CoroutineScope.() -> Any?
            coroutineScope { call() } as McpToolResult
        }
        return Pair(result.ok, if (result.ok) result.content else result.error ?: result.content)
    }

    /** "models fetched" / "no models returned" after a model list fetch; the Providers screen shows it. */
    internal val modelsSignal = MutableStateFlow<String?>(null)
    val modelsSignalState: StateFlow<String?> = modelsSignal.asStateFlow()

    /** The provider whose model list is being fetched, or null. */
    internal val modelsFetchLock = MutableStateFlow<String?>(null)

    /**
     * Saves [config] through ChatTaskContinuation kind 5: replace by id or append (SuspendTask kind 10)
     * and, when no provider is selected yet, select it with its first model; failures go to statusFlow.
     * A new provider from the editor (blank id) gets a new id first.
     */
    suspend fun saveProvider(config: ProviderConfig) {
        ChatTaskContinuation(this, config.copy(id = config.id.ifBlank { IdGenerator.newId() }), null, 5).run()
    }

    /** The settings as a state flow, under the name the chat tasks read. */
    val settings: StateFlow<AppSettings> get() = settingsState

    /** The holder of [settings], as the startup jobs name it. */
    val settingsHolder: ChatViewModel get() = this

    /** The skills list the startup scan replaces. */
    internal val skillsStore: MutableStateFlow<List<com.jaltaRix.carter.data.skills.Skill>> get() = skillsRepo.skillsFlow

    /** Per-chat tool toggles (conversation or draft id -> tool name -> enabled); kept in toolsFlow. */
    val toolToggles: MutableStateFlow<Map<String, Any?>> get() = toolsFlow

    /** The settings under the name the aux-model helpers read them by. */
    internal val _settings: StateFlow<AppSettings> get() = settingsState

    /** The application context, as the aux-model jobs name it. */
    val appContext: Context get() = getApplication()

    /** The MCP store the MCP screens manage (servers, synced tools, permissions): [mcpRepo]. */
    val mcpServerManager: McpConfigReader get() = mcpRepo

    /** Queues [item] on the chat screen's toasts. */
    fun showToast(item: ToastItem) {
        addPendingAttachment(item)
    }

    /** The application context, in the call form the first commit's actions use. */
    fun appContext(): Context = getApplication()

    /** Shows [message] as a plain toast (the stop-event channel the startup job collects). */
    fun show(message: app.model.UiMessage) {
        stopEvents.trySend(message.text)
    }

    /** The current conversation's id under the name the drawer's new-chat action writes: the same state as [draftFlow]. */
    internal val activeConversationId: MutableStateFlow<String?> get() = draftFlow

    /** Set once the missing-OCR-model warning was sent, so describeAttachments sends it only once. */
    internal var ocrConfigWarned: Boolean = false

    /** The attachments the next sendMessage puts on its user message (the chat screen hands them over). */
    internal val outgoingAttachments = MutableStateFlow<List<com.jaltaRix.carter.data.model.Attachment>>(emptyList())

    /** The MCP servers (id and URL) the chat's client has greeted; [executeTool] greets the others first. */
    internal val mcpGreeted: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The tool call ids stop has cut off ([activeKeys]); their results are no longer stored. */
    internal val finishedToolIds: MutableSet<String> get() = activeKeys

    /** A tapped toast action item leaves the toast queue. */
    fun selectItem(id: String) {
        removePendingAttachment(id)
    }
}

/** Sets this flow's value (the status display's write form). */
fun <T> MutableStateFlow<T>.set(value: T) {
    this.value = value
}
