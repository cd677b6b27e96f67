package ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.DrawerValue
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.chat4.ChatViewModel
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
            else -> ChatRoute(vm)
        }
    }
}

@Composable
private fun ChatRoute(vm: ChatViewModel) {
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val scope = rememberCoroutineScope()
    val conversations by vm.conversationsState.collectAsState()
    val currentId by vm.draftState.collectAsState()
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
        )
    }
}

@Composable
private fun ChatDrawer(
    conversations: List<Conversation>,
    currentId: String?,
    onNewChat: () -> Unit,
    onSelect: (String) -> Unit,
) {
    ModalDrawerSheet(Modifier.widthIn(max = 320.dp)) {
        NavigationDrawerItem(
            label = { Text(stringResource(R.string.new_chat)) },
            icon = { Icon(Icons.Filled.Add, contentDescription = null) },
            selected = false,
            onClick = onNewChat,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
        )
        HorizontalDivider()
        LazyColumn(Modifier.fillMaxSize()) {
            items(conversations, key = { it.id }) { conv ->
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
                    modifier = Modifier.padding(horizontal = 12.dp),
                )
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ConversationScreen(
    vm: ChatViewModel,
    conversation: Conversation?,
    onOpenDrawer: () -> Unit,
    onSend: ((String) -> Unit)?,
) {
    val busy by vm.busyState.collectAsState()
    val status by vm.statusState.collectAsState()
    val overlay by vm.overlayState.collectAsState()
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
                    MessageBubble(if (live != null) message.copy(content = live.content, reasoning = live.reasoning) else message)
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

@Composable
private fun MessageBubble(message: Message) {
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
                .padding(10.dp),
        )
    }
}
