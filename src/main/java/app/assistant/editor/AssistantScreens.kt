/*
 * Builds two Compose screens: the assistant list and the assistant editor. The list keeps the
 * assistant awaiting deletion in local state and calls onDelete only after ConfirmDialog confirms.
 * The editor keeps one remembered state per field and hands these states to AssistantSaveAction,
 * which builds the assistant when the check button is pressed. The avatar picker, background-image
 * picker, workspace list and background-mode radio group all write straight into these same
 * states. Two private helpers lay out a background choice and a section title.
 */
@file:JvmName("AssistantScreensKt")

package app.assistant.editor

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.action2.WorkspaceList
import app.chat.ChatActionCoroutine
import app.chat.ui.ChatCallbacks
import app.chat.ui.StateSetter
import app.chat2.ActionTask
import app.chat3.ComposeContentLambda
import app.debug.DialogContent
import app.debug.ThemeResetAction
import app.ui.screens.AvatarPickerDialog
import app.ui.screens.AvatarPreview
import com.jaltaRix.carter.data.avatar.Avatar
import app.debug.ActionHandler
import app.debug.SettingsLambda2
import app.ui.common.ConfirmDialog
import app.ui.common.TopBar
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.mcp.McpServerConfig
import com.jaltaRix.carter.data.model.Assistant
import com.jaltaRix.carter.data.skills.Skill
import com.jaltaRix.carter.data.workspace.WorkspaceEntity

/** The assistants with the selected one marked; a row selects, the icons edit or delete. */
@Composable
@JvmName("assistantList")
fun AssistantList(
    assistants: List<Assistant>,
    selectedId: String,
    onBack: () -> Unit,
    onSelect: (String) -> Unit,
    onDelete: (String) -> Unit,
    onEdit: (Assistant?) -> Unit,
) {
    // Holds the assistant awaiting a delete confirmation; null means no dialog is shown.
    var deleting by remember { mutableStateOf<Assistant?>(null) }
    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        TopBar(stringResource(R.string.assistants), onBack)
        // The add row passes null to onEdit, the same null that AssistantEditor takes as creating
        // a new assistant.
        Row(
            Modifier.fillMaxWidth().clickable { onEdit(null) }.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(Icons.Default.Add, contentDescription = null)
            Text(stringResource(R.string.add_assistant), Modifier.padding(start = 12.dp))
        }
        // Both the whole row and its radio button call onSelect with the id. The marked radio is
        // the one whose id equals selectedId.
        assistants.forEach { assistant ->
            Row(
                Modifier.fillMaxWidth().clickable { onSelect(assistant.id) }.padding(horizontal = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioButton(selected = assistant.id == selectedId, onClick = { onSelect(assistant.id) })
                Text(assistant.name, Modifier.weight(1f))
                IconButton(onClick = { onEdit(assistant) }) {
                    // The name is appended to the description so that screen readers can tell each
                    // row's edit and delete buttons apart.
                    Icon(Icons.Default.Edit, contentDescription = stringResource(R.string.edit) + " " + assistant.name)
                }
                // This only records the assistant; the confirm dialog below does the removal.
                IconButton(onClick = { deleting = assistant }) {
                    Icon(Icons.Default.Delete, contentDescription = stringResource(R.string.delete) + " " + assistant.name)
                }
            }
        }
    }
    // Confirming calls onDelete with the id and then clears the pending assistant; dismissing only
    // clears it.
    deleting?.let { assistant ->
        ConfirmDialog(
            title = assistant.name,
            onConfirm = {
                onDelete(assistant.id)
                deleting = null
            },
            onDismiss = { deleting = null },
            message = stringResource(R.string.assistant_delete_confirm, assistant.name),
            itemLabel = assistant.name,
        )
    }
}

/**
 * Creates ([assistant] null) or edits an assistant: avatar, name, description, system prompt, model
 * ("providerId::modelId" or a model id), temperature, its skills, MCP servers ([toolChoices]),
 * workspace and chat background. Save (refused while the name is blank) hands the built assistant
 * to onSave through AssistantSaveAction; delete (after a confirm) goes to onDelete; the Manage
 * buttons open the Skills, MCP and Workspace screens.
 */
@Suppress("UNCHECKED_CAST")
@Composable
@JvmName("assistantEditor")
fun AssistantEditor(
    assistant: Assistant?,
    skills: List<Skill>,
    onBack: () -> Unit,
    toolChoices: List<McpServerConfig>,
    workspaces: List<WorkspaceEntity>,
    onSave: (Assistant) -> Unit,
    onDelete: () -> Unit,
    onSkills: () -> Unit,
    onMcp: () -> Unit,
    onWorkspace: () -> Unit,
) {
    val context = LocalContext.current
    // Every field state below is remembered with this id as the key. Opening a different
    // assistant, or a new one with a null id, drops unsaved edits and reloads the values.
    // Recomposing with the same id keeps them.
    val key = assistant?.id
    val name = remember(key) { mutableStateOf(assistant?.name ?: "") }
    val description = remember(key) { mutableStateOf(assistant?.description ?: "") }
    val systemPrompt = remember(key) { mutableStateOf(assistant?.systemPrompt ?: "") }
    // Seeded with an empty string when the assistant has no model; the field below shows a null
    // value as empty.
    val model = remember(key) { mutableStateOf<String?>(assistant?.model ?: "") }
    // Temperature is optional: the switch starts on only when the assistant has a temperature.
    // Otherwise 0.7 seeds the slider.
    val temperatureEnabled = remember(key) { mutableStateOf(assistant?.temperature != null) }
    val temperature = remember(key) { mutableStateOf(assistant?.temperature ?: 0.7f) }
    // No control on this screen edits topP. Its loaded value, or 1 for a new assistant, is passed
    // on unchanged to the save action.
    val topP = remember(key) { mutableStateOf(assistant?.topP ?: 1f) }
    // Kept as sets, so an id appears at most once; a new assistant starts with none selected.
    val skillIds = remember(key) { mutableStateOf(assistant?.skillIds?.toSet() ?: emptySet()) }
    val toolIds = remember(key) { mutableStateOf(assistant?.toolIds?.toSet() ?: emptySet()) }
    val workspaceId = remember(key) { mutableStateOf(assistant?.workspaceId) }
    val avatarPath = remember(key) { mutableStateOf(assistant?.avatarPath) }
    // The stored mode is a string: below, only "image" and "css" select their own choice.
    val backgroundMode = remember(key) { mutableStateOf(assistant?.backgroundMode ?: "none") }
    val backgroundPath = remember(key) { mutableStateOf(assistant?.backgroundPath) }
    val customCss = remember(key) { mutableStateOf(assistant?.customCss ?: "") }
    // These two flags are not keyed on the id, unlike the field states above.
    var deleting by remember { mutableStateOf(false) }
    val picking = remember { mutableStateOf(false) }
    // Built again on each recomposition from the state holders, so a click reads the values held
    // at the moment it is pressed. The wrapper copies workspaceId from its state into the built
    // assistant before calling onSave.
    val save = AssistantSaveAction(
        context, skills, assistant, { built -> onSave(built.copy(workspaceId = workspaceId.value)) },
        avatarPath, backgroundMode, backgroundPath, customCss,
        skillIds, name, description, model, temperatureEnabled, temperature, topP, systemPrompt, toolIds,
    )
    // A picked background image is copied into app storage (ChatActionCoroutine.compressImage).
    val pickBackground = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { ChatActionCoroutine.compressImage(context, it, 1024, "background_${System.currentTimeMillis()}.jpg") }?.let { backgroundPath.value = it }
    }
    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                // The title sits in a weighted Column so the delete and save icons stay at the
                // row's end.
                TopBar(stringResource(if (assistant == null) R.string.add_assistant else R.string.edit_assistant), onBack)
            }
            // Delete is offered only when an existing assistant is being edited.
            if (assistant != null) {
                IconButton(onClick = { deleting = true }) {
                    Icon(Icons.Default.Delete, contentDescription = stringResource(R.string.delete))
                }
            }
            // Disabling the button while the name is blank is what keeps a nameless assistant from
            // being saved.
            IconButton(onClick = save, enabled = name.value.isNotBlank()) {
                Icon(Icons.Default.Check, contentDescription = stringResource(R.string.save))
            }
        }
        Column(
            Modifier.verticalScroll(rememberScrollState()).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The avatar: the picker's emoji (kept as the description) or image goes in through
            // ChatCallbacks kind 4.
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Reads the description, path and name states, so the preview changes as soon as
                // the picker writes them.
                AvatarPreview(description.value, avatarPath.value, name.value, size = 48.dp)
                // This button only sets the picking flag; the dialog itself is composed at the end
                // of the function.
                TextButton(onClick = { picking.value = true }) { ComposeContentLambda(13)(currentComposer, 0) }
            }
            OutlinedTextField(name.value, { name.value = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.assistant_name)) })
            OutlinedTextField(description.value, { description.value = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.assistant_description)) })
            OutlinedTextField(systemPrompt.value, { systemPrompt.value = it }, Modifier.fillMaxWidth(), minLines = 3, label = { Text(stringResource(R.string.assistant_prompt)) })
            // Whatever is typed, an empty string included, is stored as it is.
            OutlinedTextField(model.value.orEmpty(), { model.value = it }, Modifier.fillMaxWidth(), singleLine = true, label = { Text(stringResource(R.string.assistant_model)) })
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The label shows the temperature even while the switch is off.
                Text(stringResource(R.string.assistant_temperature, temperature.value), Modifier.weight(1f))
                Switch(temperatureEnabled.value, { temperatureEnabled.value = it })
            }
            if (temperatureEnabled.value) {
                // 19 steps between 0 and 2 give 21 stops, 0.1 apart; for example, 0.7 is the
                // eighth stop.
                Slider(temperature.value, { temperature.value = it }, valueRange = 0f..2f, steps = 19)
            }
            // The skill and MCP server lists (SettingsLambda2 kinds 2 and 3): their checkboxes pick
            // through ActionHandler kinds 5 and 6, their add buttons open the Skills and MCP screens.
            Text(stringResource(R.string.assistant_skills), style = MaterialTheme.typography.titleSmall)
            // Each list gets its own remembered flag, starting false, and edits the shared id set.
            SettingsLambda2(skills, remember { mutableStateOf<Any?>(false) }, skillIds as MutableState<Any?>, onSkills, 2).invoke(currentComposer, 0)
            Text(stringResource(R.string.mcp_title), style = MaterialTheme.typography.titleSmall)
            SettingsLambda2(toolChoices, remember { mutableStateOf<Any?>(false) }, toolIds as MutableState<Any?>, onMcp, 3).invoke(currentComposer, 0)
            // The workspace is picked through ActionHandler kind 12.
            val selectWorkspace = { id: String? -> workspaceId.value = id }
            // Null when no workspace is chosen or the chosen id is no longer in the list.
            val chosen = workspaces.firstOrNull { it.id == workspaceId.value }
            // LabelComposable turns the chosen workspace, or null, into the text placed in the
            // title, with the none label as its fallback.
            SectionTitle(stringResource(R.string.assistant_workspace, LabelComposable(0, stringResource(R.string.assistant_workspace_none))(chosen) as String), onWorkspace)
            // Picking the chosen workspace again clears the choice.
            WorkspaceList(workspaces, workspaceId.value) { workspace -> ActionHandler(selectWorkspace, 12, workspace)(workspace.id != workspaceId.value) }
            // The chat background: Default (ThemeResetAction) deletes the image and empties the CSS,
            // Image (StateSetter 16) takes a picked image, CSS (ActionTask 8) deletes the image.
            Row {
                // Default is marked for any mode other than "image" or "css", so the "none"
                // default and any other stored value both show here. Only this choice is handed
                // customCss.
                BackgroundChoice(20, backgroundMode.value != "image" && backgroundMode.value != "css", ThemeResetAction(backgroundMode, backgroundPath, context, customCss))
                BackgroundChoice(21, backgroundMode.value == "image", StateSetter(16, backgroundMode))
                BackgroundChoice(22, backgroundMode.value == "css", ActionTask(backgroundMode, backgroundPath, null, 8))
            }
            // A cancelled pick (a null uri) or a null compress result leaves backgroundPath
            // unchanged.
            if (backgroundMode.value == "image") {
                TextButton(onClick = { pickBackground.launch("image/*") }) { ButtonContent(4)(this, currentComposer, 0) }
            }
            // Shown only in css mode; the text stays in customCss while other modes are shown.
            if (backgroundMode.value == "css") {
                OutlinedTextField(customCss.value, { customCss.value = it }, Modifier.fillMaxWidth(), minLines = 3, label = { DialogContent(22, 0.toByte()).invoke(currentComposer, 0) })
            }
        }
    }
    // The dialog starts from the current description and path. ChatCallbacks kind 4 also gets the
    // picking flag, and dismissing clears that flag.
    if (picking.value) {
        AvatarPickerDialog(Avatar.create(description.value, avatarPath.value), { ChatCallbacks(description, avatarPath, picking, 4)(it) }, { picking.value = false })
    }
    // The null check lets the dialog read the assistant's name. Confirming clears the flag before
    // onDelete runs.
    if (deleting && assistant != null) {
        ConfirmDialog(
            title = assistant.name,
            onConfirm = {
                deleting = false
                onDelete()
            },
            onDismiss = { deleting = false },
            message = stringResource(R.string.assistant_delete_confirm, assistant.name),
            itemLabel = assistant.name,
        )
    }
}

/** A chat background mode, labelled by DialogContent [label], with its radio button. */
@Composable
private fun BackgroundChoice(label: Int, selected: Boolean, onClick: () -> Any?) {
    // Both the row and its radio button call onClick, so tapping the label also picks the mode;
    // onClick's result is ignored.
    Row(Modifier.clickable { onClick() }, verticalAlignment = Alignment.CenterVertically) {
        RadioButton(selected, onClick = { onClick() })
        DialogContent(label, 0.toByte()).invoke(currentComposer, 0)
    }
}

/** A section's title with its Manage button. */
@Composable
private fun SectionTitle(title: String, onManage: () -> Unit) {
    // The weighted title pushes the Manage button to the row's end; pressing Manage calls
    // onManage.
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(title, Modifier.weight(1f), style = MaterialTheme.typography.titleSmall)
        TextButton(onClick = onManage) { Text(stringResource(R.string.manage)) }
    }
}
