package app.chat3

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Compress
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewModelScope
import androidx.compose.material.icons.filled.Build
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import app.chat4.SaveValueCoroutine
import app.debug.ComposeLambdaWrapper
import app.debug.ConversationLaunchAction
import app.debug.SettingsLambda2
import api.ManageAction
import app.debug.ActionHandler
import app.debug.ActionLambda
import app.action2.AttachmentListContent
import app.action2.ChatInputBar
import app.action2.UriPickHandler
import app.action2.ChatInputContent
import app.assistants.AppSettings
import app.chat.ui.ChatSuggestionHandler
import app.chat.ui.ChatCallbacks
import app.chat.ui.SetFlagAction
import app.chat4.ChatViewModel
import app.richtext.LocalMarkdownSettings
import app.richtext.MarkdownSettings
import app.ui.screens.ToastList
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.avatar.Avatar
import app.model.UiMessage
import attachments.ImportResult
import com.jaltaRix.carter.data.model.Assistant
import com.jaltaRix.carter.data.model.Attachment
import com.jaltaRix.carter.data.model.Conversation
import com.jaltaRix.carter.data.model.Message
import com.jaltaRix.carter.data.model.ProviderConfig
import com.jaltaRix.carter.data.model.ProviderOverride
import com.jaltaRix.carter.data.model.ToolInvocation
import com.jaltaRix.carter.data.model.UserProfile
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex


/** The (code, dark) callback that opens a reply's mermaid chart full screen (MermaidPreview route). */
val LocalMermaidPreview = staticCompositionLocalOf<((Any?, Any?) -> Any?)?> { null }

/**
 * The conversation screen (ChatOps.ConversationScreen): the top bar with the drawer and new-chat
 * buttons, the message list with its message sheet, the reply bar, the error line, the input bar
 * (its full-screen editor too), the model sheet while [modelSheetShown] and the toasts. The
 * parameters come in the order ChatScreenContent2 passes them; the callbacks are the view-model
 * actions it builds.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
@Composable
internal fun ConversationScreenContent(
    conversation: Conversation?,
    settings: AppSettings,
    provider: ProviderConfig?,
    modelName: String,
    modelSheetShown: Boolean,
    errorState: StateFlow<*>,
    assistant: Assistant?,
    userProfile: UserProfile,
    assistants: List<*>,
    skills: List<*>,
    onToggleTool: (Any?, Any?) -> Any?,
    onStop: () -> Any?,
    onRequestSuggestions: (Any?, Any?, Any?) -> Any?,
    suggestionKeys: Set<*>,
    onSend: (Any?) -> Any?,
    expandedIds: Set<*>,
    onRemoveConversation: (Any?) -> Any?,
    onOpenDrawer: () -> Any?,
    onSetAssistant: (Any?, Any?) -> Any?,
    onDismissError: () -> Any?,
    onRegenerate: (Any?) -> Any?,
    onDeleteMessage: (Any?) -> Any?,
    onRename: (Any?, Any?) -> Any?,
    onNewChat: () -> Any?,
    viewModel: ChatViewModel,
    onContinue: () -> Any?,
    onOpenSettings: () -> Any?,
    onModelButton: () -> Any?,
    onMermaidPreview: (Any?, Any?) -> Any?,
    workspaces: List<*>,
    contextKey: String,
    onReasoningEffort: (Any?) -> Any?,
    toolChoices: List<*>?,
    enabledToolIds: Set<*>,
    onPickModel: (Any?, Any?) -> Any?,
    onCloseModelSheet: () -> Any?,
    onOpenWorkspaces: () -> Any?,
    onOpenSkills: () -> Any?,
    onOpenWorkspace: () -> Any?,
    onOpenMcp: () -> Any?,
    onEditResend: (Any?, Any?) -> Any?,
    onRejectTool: (Any?) -> Any?,
) {
    val busy by viewModel.busyState.collectAsState()
    val error by errorState.collectAsState()
    val providers by viewModel.modelsState.collectAsState()
    val toasts by viewModel.attachmentsState.collectAsState()
    val selected = remember { mutableStateOf<Message?>(null) }
    val sheetOpen = remember { mutableStateOf(false) }
    val editing = remember { mutableStateOf(false) }
    val editingMessage = remember { mutableStateOf<Message?>(null) }
    val text = remember { mutableStateOf("") }
    val replyIndex = remember { mutableStateOf(0) }
    val fullscreen = remember { mutableStateOf(false) }
    val toolsOpen = remember { mutableStateOf(false) }
    val assistantSheet = remember { mutableStateOf(false) }
    val plusMenu = remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }
    val keyboard = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val clipboard = LocalClipboardManager.current
    // Picked images (the image button) and files (the attach button) are imported into the
    // attachments shown above the input; a refused pick shows a toast.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val attachments = remember { mutableStateOf<List<Attachment>>(emptyList()) }
    val importResult = remember { mutableStateOf<ImportResult?>(null) }
    val importLock = remember { Mutex() }
    val imagePicker = rememberLauncherForActivityResult(
        ActivityResultContracts.GetMultipleContents(), UriPickHandler(scope, importLock, context, attachments, importResult, 0),
    )
    val filePicker = rememberLauncherForActivityResult(
        ActivityResultContracts.GetMultipleContents(), UriPickHandler(scope, importLock, context, attachments, importResult, 1),
    )
    LaunchedEffect(importResult.value) {
        val result = importResult.value ?: return@LaunchedEffect
        if (result.tooLarge.isNotEmpty()) viewModel.show(UiMessage(context.getString(R.string.attachment_too_large, result.tooLarge.joinToString())))
        if (result.duplicate.isNotEmpty()) viewModel.show(UiMessage(context.getString(R.string.attachment_duplicate, result.duplicate.joinToString())))
        if (result.failed.isNotEmpty()) viewModel.show(UiMessage(context.getString(R.string.attachment_failed, result.failed.joinToString())))
        importResult.value = null
    }
    val messages = conversation?.messages ?: emptyList()
    val send = {
        val typed = text.value
        val message = editingMessage.value
        if (message != null) {
            onEditResend(message.id, typed)
            editingMessage.value = null
        } else {
            viewModel.outgoingAttachments.value = attachments.value
            attachments.value = emptyList()
            onSend(typed)
        }
        text.value = ""
    }
    // The user's code wrap, fold and LaTeX settings for the markdown in the replies.
    CompositionLocalProvider(
        LocalMarkdownSettings provides MarkdownSettings(compact = settings.codeWrap, collapseLongCode = settings.codeFold, mathEnabled = settings.latex),
        LocalMermaidPreview provides onMermaidPreview,
    ) {
    Box(Modifier.fillMaxSize()) {
        ChatBackground(assistant)
        Scaffold(
            modifier = Modifier.safeDrawingPadding(),
            containerColor = if (hasChatBackground(assistant)) Color.Transparent else MaterialTheme.colorScheme.background,
            topBar = {
                TopAppBar(
                    title = {
                        Text(
                            conversation?.title?.ifBlank { null } ?: stringResource(R.string.new_chat),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    },
                    navigationIcon = {
                        IconButton(onClick = { onOpenDrawer() }) {
                            Icon(Icons.Filled.Menu, contentDescription = stringResource(R.string.open_menu))
                        }
                    },
                    actions = {
                        // Opens the context compression dialog (shown while draftReadyState is true).
                        IconButton(onClick = { viewModel.draftReadyFlow.value = true }) {
                            Icon(Icons.Filled.Compress, contentDescription = stringResource(R.string.context_compress))
                        }
                        IconButton(onClick = { toolsOpen.value = true }) {
                            Icon(Icons.Filled.Build, contentDescription = stringResource(R.string.chat_tools))
                        }
                        IconButton(onClick = { onNewChat() }) {
                            Icon(Icons.Filled.Add, contentDescription = stringResource(R.string.new_chat))
                        }
                    },
                )
            },
        ) { padding ->
            Column(Modifier.fillMaxSize().padding(padding).imePadding()) {
                ChatMessageList(
                    conversation, messages, busy, viewModel.overlayState, userProfile,
                    Avatar.create(assistant?.description ?: "", assistant?.avatarPath), assistant?.name ?: "",
                    selected, editing, sheetOpen,
                    onDismiss = { focusManager.clearFocus() },
                    onApprove = { invocation, arguments -> app.chat4.ChatOps.approveTool(viewModel, invocation, arguments) },
                    onReject = { invocation -> onRejectTool(invocation) },
                    onAnswer = { invocation, answer -> app.chat4.ChatOps.approveTool(viewModel, invocation, answer) },
                    modifier = Modifier.weight(1f).fillMaxWidth(),
                )
                DebugPanel(
                    conversation, suggestionKeys, replyIndex, onRequestSuggestions as Function3<*, *, *, *>, replyIndex,
                    { suggestion: String, _: Any? -> onSend(suggestion) }, text, fullscreen, fullscreen,
                ).invoke(currentComposer, 0)
                error?.let { message ->
                    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                        Text(message.toString(), color = MaterialTheme.colorScheme.error, modifier = Modifier.weight(1f))
                        IconButton(onClick = { onDismissError() }) {
                            Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.cancel))
                        }
                    }
                }
                if (attachments.value.isNotEmpty()) {
                    LazyRow(
                        Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp),
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                    ) {
                        items(
                            attachments.value.size,
                            itemContent = AttachmentListContent(attachments.value, { list: List<Attachment> -> attachments.value = list }, attachments.value)
                                as @Composable LazyItemScope.(Int) -> Unit,
                        )
                    }
                }
                // The "+" menu: a file to attach, or the terminal of the chat's workspace (ActionLambda mode 2).
                Box {
                    DropdownMenu(plusMenu.value, { plusMenu.value = false }) {
                        DropdownMenuItem({ Text(stringResource(R.string.attach_file)) }, { plusMenu.value = false; filePicker.launch("*/*") })
                        DropdownMenuItem({ Text(stringResource(R.string.workspace_terminal_title)) }, { plusMenu.value = false; onOpenWorkspaces() })
                    }
                }
                ChatInputBar(
                    emptyList(), {}, text.value, focusRequester, { text.value = it }, true, keyboard, focusManager,
                    { plusMenu.value = true }, false, editingMessage.value != null, busy, { send() }, { onStop() }, { send() },
                    { onModelButton() }, imagePicker,
                    { messages.lastOrNull { it.role == "assistant" }?.let { onRequestSuggestions(it.id, replyIndex.value, true) } },
                    suggestionKeys.isNotEmpty(), fullscreen,
                )
            }
        }
        ToastList(
            toasts,
            onRemove = { viewModel.removePendingAttachment(it.id) },
            // The tapped toast leaves the queue; a "workspace:<id>" Manage action opens that workspace's detail
            // (ActionHandler kind 4), any other opens the settings.
            onAction = { ChatCallbacks(viewModel, ActionHandler((onOpenWorkspaces as ActionLambda).fourth, 4, { _: String -> onOpenSettings() }), { _: Any? -> }, 2).invoke(it) },
            modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 96.dp),
        )
    }
    }
    if (fullscreen.value && keyboard != null) {
        Dialog(onDismissRequest = { fullscreen.value = false }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            Surface(Modifier.fillMaxSize()) {
                ChatInputContent(
                    editingMessage.value != null, text.value, true, emptyList<Any>(), busy,
                    { _: Any? -> send() }, { onStop() }, keyboard, focusManager, { send() }, fullscreen, focusRequester,
                    { value: Any? -> text.value = value as String },
                ).invoke(currentComposer, 0)
            }
        }
    }
    val message = selected.value
    if (sheetOpen.value && message != null) {
        val close = { sheetOpen.value = false; selected.value = null }
        ModalBottomSheet(onDismissRequest = close) {
            MessageActionsSheet(
                onCopy = { MessageCopyLambda({ copied: String -> clipboard.setText(AnnotatedString(copied)) }, message, 0).invoke(); close() },
                onEdit = { editingMessage.value = message; text.value = message.content; close() },
                onRegenerate = { close(); onRegenerate(message.id) },
                showContinue = !busy && message.role == "assistant" && messages.lastOrNull()?.id == message.id,
                onContinueGenerating = { close(); onContinue() },
                onDelete = { close(); onDeleteMessage(message.id) },
            ).invoke(this, currentComposer, 0)
        }
    }
    if (viewModel.draftReadyState.collectAsState().value) {
        CompressDialog(messages.size, remember(viewModel) { ChatSuggestionHandler(viewModel, 1) }, { viewModel.draftReadyFlow.value = false })
    }
    // The MCP servers this chat offers (SettingsLambda2 kind 7): a switch saves the choice on the
    // open conversation (ConversationLaunchAction), or on the assistant before the chat exists.
    if (toolsOpen.value) {
        val conversationId = conversation?.id
        val onToggle: (Any?, Any?) -> Any? = if (conversationId != null) ConversationLaunchAction(viewModel) { conversationId } else { id, on ->
            viewModel.viewModelScope.launch(block = SaveValueCoroutine(viewModel, assistant?.id ?: settings.assistantId, on as Boolean, id as String, null, 0))
        }
        AlertDialog(
            onDismissRequest = { toolsOpen.value = false },
            confirmButton = { TextButton(onClick = { toolsOpen.value = false }) { Text(stringResource(R.string.ok)) } },
            title = { Text(stringResource(R.string.mcp_title)) },
            text = {
                Column {
                    // The chat's assistant row (ComposeLambdaWrapper kind 17) opens the assistant sheet.
                    if (conversation != null) ComposeLambdaWrapper({ toolsOpen.value = false; assistantSheet.value = true }, assistants, conversation, 17).invoke(currentComposer, 0)
                    SettingsLambda2(toolChoices.orEmpty(), { toolsOpen.value = false; onOpenMcp() }, enabledToolIds, onToggle).invoke(currentComposer, 0)
                }
            },
        )
    }
    // The assistant sheet (app.lambda.ChatOps kind 1): a card sets the chat's assistant through
    // onSetAssistant (App kind 7) and closes the sheet (AssistantSelectAction).
    if (assistantSheet.value && conversation != null) {
        ModalBottomSheet(onDismissRequest = { assistantSheet.value = false }) {
            app.lambda.ChatOps(assistants as List<Assistant>, conversation.assistantId, { id: String -> onSetAssistant(conversation.id, id) }, assistantSheet)
                .invoke(this, currentComposer, 0)
        }
    }
    if (modelSheetShown) {
        val providerId = provider?.id ?: ""
        ChatScreenKt.ProviderOverrideSection(
            providers, providerId, modelName,
            onConfirm = { p, m -> onPickModel(p, m) },
            onClose = { onCloseModelSheet() },
            onReasoningEffortChange = { onReasoningEffort(it) },
            onResponseApiChange = { SetFlagAction(viewModel, providerId, modelName, 0).invoke(it) },
            onPromptCacheChange = { SetFlagAction(viewModel, providerId, modelName, 1).invoke(it) },
            override = conversation?.providerOverride ?: ProviderOverride(),
            conversation = conversation,
            composer = currentComposer,
            changed = 0,
        )
    }
}
