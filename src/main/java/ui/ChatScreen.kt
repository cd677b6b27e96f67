package ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.jaltaRix.carter.R
import app.chat.ui.ChatCallbacks
import app.chat.ui.ChatNavContent
import app.update.UpdatePrompt
import app.chat.ui.StateCollectorJob
import app.chat4.ChatViewModel
import app.debug.DebugHost
import app.debug.SuspendTask
import app.helpers.ChatHelpers
import app.navigation.NavigationDispatcher
import app.navigation.Navigator
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The app's root: the view model's flows as the states the first commit's screens read, the
 * drawer state, the scope, the navigator (a back stack that starts at "Chat") and the navigation
 * dispatcher, handed to the first commit's shell (ChatNavContent, root variant), which renders
 * the current entry's screen. Back closes an open drawer first, then asks the screens' back
 * handlers (newest first) and goes back along the stack.
 */
@Composable
fun ChatScreen(vm: ChatViewModel) {
    val navigator = remember { Navigator("Chat") }
    val navigationDispatcher = remember { NavigationDispatcher() }
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val scope = rememberCoroutineScope()
    val settingsScroll = rememberScrollState()
    val currentId = vm.draftFlow.asMutableState()
    val settingsState = vm.settingsState.asMutableState()
    val assistantsState = vm.assistantsState.asMutableState()
    val providersState = vm.modelsState.asMutableState()
    val conversationsState = vm.conversationsState.asMutableState()
    val workspacesState = vm.workspacesState.asMutableState()
    val profileState = vm.profileState.asMutableState()
    val skillsState = vm.skillsState.asMutableState()
    val toolsState = vm.mcpRepo.serverTools.asMutableState(emptyList())
    val mcpServersState = vm.mcpRepo.servers.asMutableState(emptyList())
    val suggestionKeys = vm.uiState.asMutableState()
    val providerMessage = vm.modelsSignalState.asMutableState()
    val busy = vm.busyState.asMutableState()
    // The model sheet is shown while this holds true; the sheet's actions set it back.
    val modelSheet = remember { mutableStateOf(false) }
    val expandedIds = remember { mutableStateOf(emptySet<String>()) }
    val editingProvider = remember { mutableStateOf<Any?>(null) }
    val editingAssistant = remember { mutableStateOf<Any?>(null) }
    // The error dialog's message (HTTP-code, provider, API-key and model statuses), or null.
    val errorDialog = remember { mutableStateOf<String?>(null) }
    LaunchedEffect(vm) {
        launch { StateCollectorJob(0, vm).run() }
        launch { StateCollectorJob(1, vm).run() }
        // Each status the chat writes (waited for by StateCollectorJob's else) goes to the error
        // dialog or an error toast, then is cleared (SuspendTask kind 1).
        launch { while (true) SuspendTask(vm, mutableStateOf(StateCollectorJob(3, vm).run() as String?), errorDialog, 1).invoke(null) }
        StateCollectorJob(2, vm).run()
    }
    BackHandler(enabled = drawerState.isOpen) { scope.launch { drawerState.close() } }
    BackHandler(enabled = !drawerState.isOpen && navigator.backStack.size > 1) {
        val handled = navigationDispatcher.handlers.entries.sortedByDescending { it.key }.any { it.value.onBack() } ||
            navigationDispatcher.fallback.value?.invoke() == true
        if (!handled) navigator.goBack()
    }
    val settings = settingsState.value
    val conversation = conversationsState.value.firstOrNull { it.id == currentId.value }
    val assistant = assistantsState.value.firstOrNull {
        it.id == (conversation?.assistantId?.ifBlank { null } ?: settings.assistantId)
    }
    val request = ChatHelpers.resolveConversationProvider(conversation, assistant, settings, providersState.value)
    val onDrawerAction = ChatCallbacks(scope, navigator, settingsScroll, 1)
    val busyIds = if (busy.value) setOfNotNull(vm.activeTurn?.conversationId) else emptySet()
    // The root constructor's three rotating states: the settings, the current id, the assistants.
    @Suppress("UNCHECKED_CAST")
    ChatNavContent(
        settingsState as MutableState<Any?>, navigator, drawerState, vm, settingsScroll, scope, navigationDispatcher,
        workspacesState as MutableState<Any?>, LocalContext.current, ArrayList(mcpServersState.value),
        ArrayList(conversationsState.value), busyIds, onDrawerAction, currentId as MutableState<Any?>,
        assistantsState as MutableState<Any?>, request, conversation, assistant, request?.first, modelSheet.value,
        providersState as MutableState<Any?>, modelSheet as MutableState<Any?>, { modelSheet.value = false },
        profileState as MutableState<Any?>, skillsState as MutableState<Any?>, expandedIds as MutableState<Any?>,
        suggestionKeys as MutableState<Any?>, editingProvider, mcpServersState as MutableState<Any?>, editingAssistant,
        providerMessage as MutableState<Any?>,
    ).invoke(null, currentComposer, 0)
    errorDialog.value?.let { message ->
        AlertDialog(
            onDismissRequest = { errorDialog.value = null },
            confirmButton = { TextButton(onClick = { errorDialog.value = null }) { Text(stringResource(R.string.ok)) } },
            text = { Text(message) },
        )
    }
    // The update the automatic check found, over whatever screen is shown.
    UpdatePrompt()
    // The previous-crash notice and the open_debug / open_debug_panel extras.
    DebugHost(navigator, vm, settings)
}

/** This flow's values as a state the compiled-form screens can hold; the flow stays the one that is written. */
@Composable
private fun <T> StateFlow<T>.asMutableState(): MutableState<T> = asMutableState(value)

@Composable
private fun <T> kotlinx.coroutines.flow.Flow<T>.asMutableState(initial: T): MutableState<T> {
    val state = remember(this) { mutableStateOf(initial) }
    LaunchedEffect(this) { collect { state.value = it } }
    return state
}
