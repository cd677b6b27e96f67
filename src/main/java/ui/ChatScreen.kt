package ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.TextButton
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.chat3.MessageActionsSheet
import app.chat4.ChatActionCoroutine
import app.chat4.ChatOps
import app.chat4.ChatViewModel
import app.chat4.ChatViewModelSuspendLambda
import app.ids.IdGenerator
import app.navigation.Navigator
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.model.Conversation
import com.jaltaRix.carter.data.model.Message
import kotlinx.coroutines.launch

/**
 * The app's root: a back stack that starts at "Chat". The chat route is the conversation screen
 * (top bar, message list, input bar) inside the drawer that lists the conversations.
 */
@Composable
fun ChatScreen(vm: ChatViewModel) {
    val navigator = remember { Navigator("Chat") }
    BackHandler(enabled = navigator.backStack.size > 1) { navigator.goBack() }
    Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        when (navigator.current.route) {
            "Settings" -> SettingsRoute(navigator)
            "Providers" -> ProvidersRoute(vm, navigator)
            "ProviderEdit" -> ProviderEditRoute(vm, navigator)
            "Assistants" -> AssistantsRoute(vm, navigator)
            "AssistantEdit" -> AssistantEditRoute(vm, navigator)
            else -> ChatRoute(vm, navigator)
        }
    }
}

@Composable
private fun ChatRoute(vm: ChatViewModel, navigator: Navigator) {
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val scope = rememberCoroutineScope()
    val conversations by vm.conversationsState.collectAsState()
    val currentId by vm.draftState.collectAsState()
    var showModels by rememberSaveable { mutableStateOf(false) }
    ModalNavigationDrawer(
        drawerState = drawerState,
        drawerContent = {
            ChatDrawer(
                conversations = conversations.sortedByDescending { it.updatedAt },
                currentId = currentId,
                onNewChat = {
                    vm.draftFlow.value = IdGenerator.newId()
                    scope.launch { drawerState.close() }
                },
                onSelect = { id ->
                    vm.draftFlow.value = id
                    scope.launch { drawerState.close() }
                },
                onRename = { id, title -> vm.renameConversation(id, title) },
                onDelete = { id ->
                    if (vm.activeTurn?.conversationId == id) vm.stopGeneration()
                    vm.viewModelScope.launch { ChatViewModelSuspendLambda(vm, id, 0).run() }
                },
                onSettings = {
                    navigator.navigate("Settings")
                    scope.launch { drawerState.close() }
                },
            )
        },
    ) {
        ConversationScreen(
            vm = vm,
            conversation = conversations.firstOrNull { it.id == currentId },
            onOpenDrawer = { scope.launch { drawerState.open() } },
            onSend = { text ->
                val id = currentId ?: IdGenerator.newId().also { vm.draftFlow.value = it }
                vm.viewModelScope.launch { vm.sendMessage(id, text) }
            },
            onOpenModels = { showModels = true },
        )
        if (showModels) ModelSheet(vm, conversations.firstOrNull { it.id == currentId }) { showModels = false }
    }
}

@Composable
private fun ChatDrawer(
    conversations: List<Conversation>,
    currentId: String?,
    onNewChat: () -> Unit,
    onSelect: (String) -> Unit,
    onRename: (String, String) -> Unit,
    onDelete: (String) -> Unit,
    onSettings: () -> Unit,
) {
    var query by rememberSaveable { mutableStateOf("") }
    var renaming by remember { mutableStateOf<Conversation?>(null) }
    ModalDrawerSheet(Modifier.widthIn(max = 320.dp)) {
        NavigationDrawerItem(
            label = { Text(stringResource(R.string.new_chat)) },
            icon = { Icon(Icons.Filled.Add, contentDescription = null) },
            selected = false,
            onClick = onNewChat,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
        )
        NavigationDrawerItem(
            label = { Text(stringResource(R.string.settings)) },
            icon = { Icon(Icons.Filled.Settings, contentDescription = null) },
            selected = false,
            onClick = onSettings,
            modifier = Modifier.padding(horizontal = 12.dp),
        )
        OutlinedTextField(
            value = query,
            onValueChange = { query = it },
            placeholder = { Text(stringResource(R.string.search_chats)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
        )
        HorizontalDivider(Modifier.padding(top = 8.dp))
        // The search matches titles and message text, ignoring case.
        val shown = if (query.isBlank()) conversations else conversations.filter { c ->
            c.title.contains(query, true) || c.messages.any { it.content.contains(query, true) }
        }
        LazyColumn(Modifier.fillMaxSize()) {
            items(shown, key = { it.id }) { conv ->
                NavigationDrawerItem(
                    label = {
                        Text(
                            conv.title.ifBlank { stringResource(R.string.new_chat) },
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    },
                    selected = conv.id == currentId,
                    onClick = { onSelect(conv.id) },
                    badge = { ConversationMenu(onRename = { renaming = conv }, onDelete = { onDelete(conv.id) }) },
                    modifier = Modifier.padding(horizontal = 12.dp),
                )
            }
        }
    }
    renaming?.let { conv ->
        TextDialog(conv.title, onDismiss = { renaming = null }) {
            onRename(conv.id, it)
            renaming = null
        }
    }
}

@Composable
private fun ConversationMenu(onRename: () -> Unit, onDelete: () -> Unit) {
    var open by remember { mutableStateOf(false) }
    Box {
        IconButton(onClick = { open = true }) {
            Icon(Icons.Filled.MoreVert, contentDescription = stringResource(R.string.more_options))
        }
        DropdownMenu(expanded = open, onDismissRequest = { open = false }) {
            DropdownMenuItem(text = { Text(stringResource(R.string.rename)) }, onClick = { open = false; onRename() })
            DropdownMenuItem(text = { Text(stringResource(R.string.delete)) }, onClick = { open = false; onDelete() })
        }
    }
}

/** A dialog editing one text, prefilled with [initial]; [onSave] gets the new text. */
@Composable
private fun TextDialog(initial: String, onDismiss: () -> Unit, onSave: (String) -> Unit) {
    var text by remember { mutableStateOf(initial) }
    AlertDialog(
        onDismissRequest = onDismiss,
        text = { OutlinedTextField(value = text, onValueChange = { text = it }, modifier = Modifier.fillMaxWidth()) },
        confirmButton = { TextButton(onClick = { onSave(text) }, enabled = text.isNotBlank()) { Text(stringResource(R.string.save)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) } },
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ConversationScreen(
    vm: ChatViewModel,
    conversation: Conversation?,
    onOpenDrawer: () -> Unit,
    onSend: ((String) -> Unit)?,
    onOpenModels: () -> Unit,
) {
    val busy by vm.busyState.collectAsState()
    val status by vm.statusState.collectAsState()
    val overlay by vm.overlayState.collectAsState()
    var selected by remember { mutableStateOf<Message?>(null) }
    var editing by remember { mutableStateOf<Message?>(null) }
    val clipboard = LocalClipboardManager.current
    var text by rememberSaveable { mutableStateOf("") }
    Scaffold(
        modifier = Modifier.safeDrawingPadding(),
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
                    IconButton(onClick = onOpenDrawer) {
                        Icon(Icons.Filled.Menu, contentDescription = stringResource(R.string.open_menu))
                    }
                },
                actions = {
                    IconButton(onClick = onOpenModels) {
                        Icon(Icons.Filled.Tune, contentDescription = stringResource(R.string.model_sheet))
                    }
                },
            )
        },
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).imePadding()) {
            LazyColumn(
                modifier = Modifier.weight(1f).fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                items(conversation?.messages ?: emptyList(), key = { it.id }) { message ->
                    // The reply being streamed shows what has arrived so far.
                    val live = overlay?.takeIf { it.messageId == message.id }
                    val shown = if (live != null) message.copy(content = live.content, reasoning = live.reasoning) else message
                    MessageBubble(shown) { selected = shown }
                }
            }
            selected?.let { message ->
                val conversationId = conversation?.id ?: ""
                val last = conversation?.messages?.lastOrNull()
                ModalBottomSheet(onDismissRequest = { selected = null }) {
                    MessageActionsSheet(
                        onCopy = { clipboard.setText(AnnotatedString(message.content)); selected = null },
                        onEdit = { editing = message; selected = null },
                        onRegenerate = {
                            selected = null
                            vm.stopGeneration()
                            vm.viewModelScope.launch { ChatActionCoroutine(5, "", vm, message.id).run() }
                        },
                        showContinue = !busy && message.role == "assistant" && last?.id == message.id,
                        onContinueGenerating = { selected = null; ChatOps.startReply(vm, conversationId, message.id) },
                        onDelete = {
                            selected = null
                            vm.viewModelScope.launch { ChatViewModelSuspendLambda(vm, message.id, 5).run() }
                        },
                    ).invoke(this, currentComposer, 0)
                }
            }
            editing?.let { message ->
                TextDialog(message.content, onDismiss = { editing = null }) { text ->
                    editing = null
                    val conversationId = conversation?.id ?: return@TextDialog
                    vm.viewModelScope.launch {
                        vm.assistantRepo.updateConversation(conversationId) { c ->
                            c.copy(messages = c.messages.map { if (it.id == message.id) it.copy(content = text) else it })
                        }
                        // An edited user message is sent again: the replies after it are replaced.
                        if (message.role == "user") ChatActionCoroutine(5, "", vm, message.id).run()
                    }
                }
            }
            status?.let {
                Text(it, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(horizontal = 16.dp))
            }
            Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(
                    value = text,
                    onValueChange = { text = it },
                    placeholder = { Text(stringResource(R.string.hint_input)) },
                    modifier = Modifier.weight(1f),
                    maxLines = 6,
                )
                if (busy) {
                    IconButton(onClick = { vm.stopGeneration() }) {
                        Icon(Icons.Filled.Stop, contentDescription = stringResource(R.string.stop))
                    }
                } else {
                    IconButton(
                        onClick = {
                            onSend?.invoke(text)
                            text = ""
                        },
                        enabled = onSend != null && text.isNotBlank(),
                    ) {
                        Icon(Icons.AutoMirrored.Filled.Send, contentDescription = stringResource(R.string.send))
                    }
                }
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun MessageBubble(message: Message, onLongClick: () -> Unit) {
    val mine = message.role == "user"
    Column(Modifier.fillMaxWidth().padding(horizontal = 12.dp), horizontalAlignment = if (mine) Alignment.End else Alignment.Start) {
        if (message.reasoning.isNotEmpty()) {
            Text(message.reasoning, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        Text(
            message.content,
            color = if (mine) MaterialTheme.colorScheme.onPrimaryContainer else MaterialTheme.colorScheme.onSurface,
            modifier = Modifier
                .widthIn(max = 320.dp)
                .background(
                    if (mine) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceVariant,
                    RoundedCornerShape(12.dp),
                )
                .combinedClickable(onClick = {}, onLongClick = onLongClick)
                .padding(10.dp),
        )
    }
}
