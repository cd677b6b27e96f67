package app.chat3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.chat.ui.ScreenActionLambda
import app.chat.ui.SearchBarContent
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import api.Provider
import api.ReasoningEffort
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.model.Conversation
import com.jaltaRix.carter.data.model.ProviderConfig
import com.jaltaRix.carter.data.model.ProviderOverride

/**
 * The model sheet of a chat: a bottom sheet holding ModelSettingsSheet (the model options and the
 * list of every provider's models). Picking a model calls [onConfirm] (provider id, model id) and
 * then [onClose]; dismissing the sheet calls [onClose]. A null option value clears that override.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProviderOverrideSection(
    providers: List<ProviderConfig>,
    providerId: String,
    modelName: String,
    onConfirm: (String, String) -> Unit,
    onClose: () -> Unit,
    onReasoningEffortChange: (ReasoningEffort?) -> Unit,
    onResponseApiChange: (Boolean?) -> Unit,
    onPromptCacheChange: (Boolean?) -> Unit,
    override: ProviderOverride,
    conversation: Conversation?,
) {
    ModalBottomSheet(onDismissRequest = onClose, sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)) {
        ModelSettingsSheet(
            providers, modelName, conversation, override, onReasoningEffortChange, onResponseApiChange,
            onPromptCacheChange, providerId, onConfirm, onClose,
        ).invoke(this, currentComposer, 0)
    }
}

/**
 * The options of the chosen model: the reasoning effort, and the Responses API (OpenAI-style
 * providers) or the prompt cache (Claude-style providers) switch. Each option whose value is
 * stored for the conversation offers "Default", which clears it (the callback gets null).
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ModelOptions(
    provider: Provider,
    reasoningEffort: ReasoningEffort,
    reasoningEffortSet: Boolean,
    responseApi: Boolean,
    responseApiSet: Boolean,
    promptCache: Boolean,
    promptCacheSet: Boolean,
    onReasoningEffortChange: (ReasoningEffort?) -> Unit,
    onResponseApiChange: (Boolean?) -> Unit,
    onPromptCacheChange: (Boolean?) -> Unit,
) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 4.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        OptionRow(stringResource(R.string.reasoning_effort), reasoningEffortSet, { onReasoningEffortChange(null) }) {}
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            ReasoningEffort.entries.forEach { effort ->
                FilterChip(effort == reasoningEffort, { onReasoningEffortChange(effort) }, { Text(effort.apiValue) })
            }
        }
        // Only OpenAI-style requests can go to /responses, and only Claude-style ones mark a cached prompt.
        if (provider == Provider.OPENAI) {
            OptionRow(stringResource(R.string.response_api), responseApiSet, { onResponseApiChange(null) }) {
                Switch(responseApi, { onResponseApiChange(it) })
            }
        }
        if (provider == Provider.CLAUDE) {
            OptionRow(stringResource(R.string.prompt_cache), promptCacheSet, { onPromptCacheChange(null) }) {
                Switch(promptCache, { onPromptCacheChange(it) })
            }
        }
    }
}

/** A labelled option row: the label, "Default" when the option is set, then [control]. */
@Composable
private fun OptionRow(label: String, set: Boolean, onDefault: () -> Unit, control: @Composable () -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.weight(1f), style = MaterialTheme.typography.titleSmall)
        if (set) TextButton(onClick = onDefault) { Text(stringResource(R.string.model_option_default)) }
        control()
    }
}

/**
 * Every provider's models under the provider's name, at most [maxHeight] tall, below a search
 * field that filters them (SearchBarContent kind 1 shows its hint); the rows are the first
 * commit's model list content, ScreenActionLambda kind 1. The model [modelName] of provider
 * [providerId] is marked; tapping a model calls [onPicked] with the provider id and the model id.
 */
@Composable
fun ProviderModelList(
    providers: List<ProviderConfig>,
    providerId: String,
    modelName: String,
    onPicked: (String, String) -> Unit,
    maxHeight: Dp,
) {
    val query = remember { mutableStateOf("") }
    BasicTextField(
        query.value, { query.value = it },
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        singleLine = true,
        textStyle = MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onSurface),
        decorationBox = { inner -> SearchBarContent(1, query).Content(inner) },
    )
    val content = ScreenActionLambda(providers, query, providerId, modelName, onPicked, 1)
    LazyColumn(Modifier.fillMaxWidth().heightIn(max = maxHeight)) { content(this) }
}
