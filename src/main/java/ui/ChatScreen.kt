package ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.chat.ui.ChatCallbacks
import app.chat.ui.ChatScreenContent2
import app.chat.ui.ChatScreenHandlers
import app.chat.ui.StateCollectorJob
import app.chat4.ChatViewModel
import app.helpers.ChatHelpers
import app.navigation.Navigator
import com.jaltaRix.carter.data.model.ProviderConfig
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The app's root: the view model's flows as the states the first commit's screens read, the
 * drawer state, the scope and the navigator (a back stack that starts at "Chat"). The chat route
 * is the first commit's drawer (ChatScreenHandlers kind 0) around its conversation screen
 * (ChatScreenContent2); back closes an open drawer first.
 */
@Composable
fun ChatScreen(vm: ChatViewModel) {
    val navigator = remember { Navigator("Chat") }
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
    val suggestionKeys = vm.uiState.asMutableState()
    val busy = vm.busyState.asMutableState()
    // The model sheet is shown while this holds true; the sheet's actions set it back.
    val modelSheet = remember { mutableStateOf(false) }
    val expandedIds = remember { mutableStateOf(emptySet<String>()) }
    val editingProvider = remember { mutableStateOf<ProviderConfig?>(null) }
    LaunchedEffect(vm) {
        launch { StateCollectorJob(0, vm).run() }
        launch { StateCollectorJob(1, vm).run() }
        StateCollectorJob(2, vm).run()
    }
    BackHandler(enabled = drawerState.isOpen) { scope.launch { drawerState.close() } }
    BackHandler(enabled = !drawerState.isOpen && navigator.backStack.size > 1) { navigator.goBack() }
    Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        when (navigator.current.route) {
            "Settings" -> SettingsRoute(navigator)
            "Providers" -> ProvidersRoute(vm, navigator)
            "ProviderEdit" -> ProviderEditRoute(vm, navigator)
            "Assistants" -> AssistantsRoute(vm, navigator)
            "AssistantEdit" -> AssistantEditRoute(vm, navigator)
            else -> {
                val settings = settingsState.value
                val conversation = conversationsState.value.firstOrNull { it.id == currentId.value }
                val assistant = assistantsState.value.firstOrNull {
                    it.id == (conversation?.assistantId?.ifBlank { null } ?: settings.assistantId)
                }
                val request = ChatHelpers.resolveConversationProvider(conversation, assistant, settings, providersState.value)
                val onDrawerAction = ChatCallbacks(scope, navigator, settingsScroll, 1)
                val busyIds = if (busy.value) setOfNotNull(vm.activeTurn?.conversationId) else emptySet()
                ModalNavigationDrawer(
                    drawerContent = {
                        ChatScreenHandlers(
                            ArrayList(conversationsState.value), busyIds, vm, scope, drawerState, navigator,
                            onDrawerAction, currentId, assistantsState, settingsState,
                        ).invoke(currentComposer, 0)
                    },
                    drawerState = drawerState,
                ) {
                    ChatScreenContent2(
                        request, vm, conversation, assistant, request?.first, modelSheet.value, currentId, settingsState,
                        scope, drawerState, onDrawerAction, providersState, navigator, modelSheet,
                        { modelSheet.value = false }, ArrayList(toolsState.value), workspacesState, LocalContext.current,
                        profileState, assistantsState, skillsState, expandedIds, suggestionKeys, editingProvider,
                    ).invoke(currentComposer, 0)
                }
            }
        }
    }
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
