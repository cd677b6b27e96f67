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
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.common.ConfirmDialog
import app.ui.common.TopBar
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.model.Assistant
import com.jaltaRix.carter.data.skills.Skill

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
    var deleting by remember { mutableStateOf<Assistant?>(null) }
    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        TopBar(stringResource(R.string.assistants), onBack)
        Row(
            Modifier.fillMaxWidth().clickable { onEdit(null) }.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(Icons.Default.Add, contentDescription = null)
            Text(stringResource(R.string.add_assistant), Modifier.padding(start = 12.dp))
        }
        assistants.forEach { assistant ->
            Row(
                Modifier.fillMaxWidth().clickable { onSelect(assistant.id) }.padding(horizontal = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioButton(selected = assistant.id == selectedId, onClick = { onSelect(assistant.id) })
                Text(assistant.name, Modifier.weight(1f))
                IconButton(onClick = { onEdit(assistant) }) {
                    Icon(Icons.Default.Edit, contentDescription = stringResource(R.string.edit) + " " + assistant.name)
                }
                IconButton(onClick = { deleting = assistant }) {
                    Icon(Icons.Default.Delete, contentDescription = stringResource(R.string.delete) + " " + assistant.name)
                }
            }
        }
    }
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
 * Creates ([assistant] null) or edits an assistant: name, description, system prompt, model
 * ("providerId::modelId" or a model id), temperature, skills and tool names. Save (refused while
 * the name is blank) hands the built assistant to onSave through AssistantSaveAction.
 */
@Composable
@JvmName("assistantEditor")
fun AssistantEditor(
    assistant: Assistant?,
    skills: List<Skill>,
    onBack: () -> Unit,
    onSave: (Assistant) -> Unit,
) {
    val context = LocalContext.current
    val key = assistant?.id
    val name = remember(key) { mutableStateOf(assistant?.name ?: "") }
    val description = remember(key) { mutableStateOf(assistant?.description ?: "") }
    val systemPrompt = remember(key) { mutableStateOf(assistant?.systemPrompt ?: "") }
    val model = remember(key) { mutableStateOf<String?>(assistant?.model ?: "") }
    val temperatureEnabled = remember(key) { mutableStateOf(assistant?.temperature != null) }
    val temperature = remember(key) { mutableStateOf(assistant?.temperature ?: 0.7f) }
    val topP = remember(key) { mutableStateOf(assistant?.topP ?: 1f) }
    val skillIds = remember(key) { mutableStateOf(assistant?.skillIds?.toSet() ?: emptySet()) }
    val toolIds = remember(key) { mutableStateOf(assistant?.toolIds?.toSet() ?: emptySet()) }
    val toolText = remember(key) { mutableStateOf(assistant?.toolIds?.joinToString(", ") ?: "") }
    val save = AssistantSaveAction(
        context, skills, assistant, onSave,
        remember(key) { mutableStateOf(assistant?.avatarPath) },
        remember(key) { mutableStateOf(assistant?.backgroundMode ?: "none") },
        remember(key) { mutableStateOf(assistant?.backgroundPath) },
        remember(key) { mutableStateOf(assistant?.customCss ?: "") },
        skillIds, name, description, model, temperatureEnabled, temperature, topP, systemPrompt, toolIds,
    )
    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                TopBar(stringResource(if (assistant == null) R.string.add_assistant else R.string.edit_assistant), onBack)
            }
            IconButton(onClick = save, enabled = name.value.isNotBlank()) {
                Icon(Icons.Default.Check, contentDescription = stringResource(R.string.save))
            }
        }
        Column(
            Modifier.verticalScroll(rememberScrollState()).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            OutlinedTextField(name.value, { name.value = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.assistant_name)) })
            OutlinedTextField(description.value, { description.value = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.assistant_description)) })
            OutlinedTextField(systemPrompt.value, { systemPrompt.value = it }, Modifier.fillMaxWidth(), minLines = 3, label = { Text(stringResource(R.string.assistant_prompt)) })
            OutlinedTextField(model.value.orEmpty(), { model.value = it }, Modifier.fillMaxWidth(), singleLine = true, label = { Text(stringResource(R.string.assistant_model)) })
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.assistant_temperature, temperature.value), Modifier.weight(1f))
                Switch(temperatureEnabled.value, { temperatureEnabled.value = it })
            }
            if (temperatureEnabled.value) {
                Slider(temperature.value, { temperature.value = it }, valueRange = 0f..2f, steps = 19)
            }
            if (skills.isNotEmpty()) Text(stringResource(R.string.assistant_skills), style = MaterialTheme.typography.titleSmall)
            skills.forEach { skill ->
                val on = skill.skillId in skillIds.value
                FilterChip(
                    selected = on,
                    onClick = { skillIds.value = if (on) skillIds.value - skill.skillId else skillIds.value + skill.skillId },
                    label = { Text(skill.skillName) },
                )
            }
            // Tool names, comma separated.
            OutlinedTextField(
                toolText.value,
                { text ->
                    toolText.value = text
                    toolIds.value = text.split(',').map { it.trim() }.filter { it.isNotEmpty() }.toSet()
                },
                Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.assistant_tools)) },
            )
        }
    }
}
