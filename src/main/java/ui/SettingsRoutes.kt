package ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import api.ReasoningEffort
import app.assistant.editor.AssistantEditor
import app.assistant.editor.AssistantList
import app.chat.ui.ProviderOverrideCopier
import app.chat3.ChatUpdate
import app.chat4.ChatActionCoroutine
import app.chat4.ChatViewModel
import app.chat4.ChatViewModelSuspendLambda
import app.helpers.ChatHelpers
import app.llm.ThinkingModeConfigurer
import app.navigation.Navigator
import app.provider.ui.ProviderForm
import app.provider.ui.ProviderList
import app.ui.common.TopBar
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.model.Conversation
import kotlinx.coroutines.launch

/** Runs [block] in the view model's scope, so it outlives the screen that started it. */
private fun ChatViewModel.run(block: suspend () -> Unit) {
    viewModelScope.launch { block() }
}

/** The Settings route: links to Providers and Assistants. */
@Composable
fun SettingsRoute(navigator: Navigator) {
    Column(Modifier.fillMaxSize()) {
        TopBar(stringResource(R.string.settings)) { navigator.goBack() }
        ListItem(
            headlineContent = { Text(stringResource(R.string.providers)) },
            modifier = Modifier.clickable { navigator.navigate("Providers") },
        )
        ListItem(
            headlineContent = { Text(stringResource(R.string.assistants)) },
            modifier = Modifier.clickable { navigator.navigate("Assistants") },
        )
    }
}

/**
 * The Providers route: the stored providers, with delete (ChatViewModelSuspendLambda 2), model
 * fetch, add/remove/select model (ChatActionCoroutine 1/2/3) and the fetch result at the bottom.
 */
@Composable
fun ProvidersRoute(vm: ChatViewModel, navigator: Navigator) {
    val providers by vm.conversationRepo.providers.collectAsState(emptyList())
    val settings by vm.settingsState.collectAsState()
    val signal by vm.modelsSignalState.collectAsState()
    val error by vm.errorState.collectAsState()
    Box(Modifier.fillMaxSize()) {
        ProviderList(
            providers = providers,
            title = settings.providerId,
            activeProviderId = settings.providerId,
            activeModel = settings.model,
            onBack = { navigator.goBack() },
            onCreate = { navigator.navigate("ProviderEdit") },
            onEdit = { navigator.navigate("ProviderEdit", mapOf("providerId" to it.id)) },
            onDelete = { vm.run { ChatViewModelSuspendLambda(vm, it.id, 2).run() } },
            onFetchModels = { vm.run { vm.fetchModels(it.id) } },
            onAddManualModel = { config, model -> vm.run { ChatActionCoroutine(1, model, vm, config.id).run() } },
            onRemoveModel = { config, model -> vm.run { ChatActionCoroutine(2, config.id, vm, model).run() } },
            onSelectModel = { config, model -> vm.run { ChatActionCoroutine(3, config.id, vm, model).run() } },
        )
        (error ?: signal)?.let {
            Text(it, Modifier.align(Alignment.BottomCenter).padding(16.dp), color = MaterialTheme.colorScheme.primary)
        }
    }
}

/** The ProviderEdit route: a new provider, or the one named by the "providerId" argument. */
@Composable
fun ProviderEditRoute(vm: ChatViewModel, navigator: Navigator) {
    val id = navigator.current.arguments["providerId"]
    val providers by vm.conversationRepo.providers.collectAsState(null)
    if (id != null && providers == null) return
    ProviderForm(
        config = providers?.firstOrNull { it.id == id },
        onCancel = { navigator.goBack() },
        onSave = { config ->
            vm.run { vm.saveProvider(config) }
            navigator.goBack()
        },
    )
}

/** The Assistants route: select (settings), delete (ChatViewModelSuspendLambda 1), open the editor. */
@Composable
fun AssistantsRoute(vm: ChatViewModel, navigator: Navigator) {
    val assistants by vm.assistantsState.collectAsState()
    val settings by vm.settingsState.collectAsState()
    AssistantList(
        assistants = assistants,
        selectedId = settings.assistantId,
        onBack = { navigator.goBack() },
        onSelect = { id -> vm.run { vm.settingsRepo.updateSettings(ChatUpdate(id, 16)) } },
        onDelete = { id -> vm.run { ChatViewModelSuspendLambda(vm, id, 1).run() } },
        onEdit = { navigator.navigate("AssistantEdit", it?.let { a -> mapOf("assistantId" to a.id) } ?: emptyMap()) },
    )
}

/** The AssistantEdit route: saving replaces the assistant with the same id or appends it. */
@Composable
fun AssistantEditRoute(vm: ChatViewModel, navigator: Navigator) {
    val id = navigator.current.arguments["assistantId"]
    val assistants by vm.assistantsState.collectAsState()
    val skills by vm.skillsRepo.skills.collectAsState()
    AssistantEditor(
        assistant = assistants.firstOrNull { it.id == id },
        skills = skills,
        onBack = { navigator.goBack() },
        onSave = { assistant ->
            vm.run {
                vm.modelRepo.updateAssistants { list ->
                    if (list.any { it.id == assistant.id }) list.map { if (it.id == assistant.id) assistant else it } else list + assistant
                }
            }
            navigator.goBack()
        },
    )
}
