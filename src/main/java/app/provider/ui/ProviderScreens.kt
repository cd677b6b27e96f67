/*
 * Renders the provider-settings screens with Jetpack Compose: a scrollable list of provider cards,
 * and a full-screen form that creates or edits one ProviderConfig. Neither screen stores data. The
 * list gets the providers and the active provider id and model from its caller, and reports each
 * user action through a callback that carries the affected config. The form copies a config into
 * local state keyed on its id and lets the user edit it. On save it builds a fresh ProviderConfig
 * for onSave and leaves storage to the caller. Both screens share the smaller composables: a text
 * field with optional masking, a labeled row, a key/value list editor and a deletable chip.
 */
@file:JvmName("ProviderScreensKt")

package app.provider.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import app.debug.DebugTestContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model.PromptCacheTtl
import app.model.ProviderType
import app.ui.common.ConfirmDialog
import app.ui.common.SectionCard
import app.ui.common.TopBar
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.model.ProviderConfig

// region Shared controls

@Composable
fun SecretField(
    value: String,
    placeholder: String,
    monospace: Boolean = false,
    onValueChange: (String) -> Unit,
    secret: Boolean = false
) {
    // Tracks whether a secret value is shown in clear text. It is remembered at this call site and
    // not keyed on value, so it survives edits and starts hidden again only after the field leaves
    // composition.
    var shown by remember { mutableStateOf(false) }
    // Masking applies only when secret is true and the user has not toggled it. A non-secret field
    // is never masked, whatever shown holds.
    val visualTransformation =
        if (secret && !shown) PasswordVisualTransformation() else VisualTransformation.None
    // Monospace is applied to both the placeholder and the typed text, so the two line up when one
    // replaces the other.
    val fontFamily = if (monospace) FontFamily.Monospace else FontFamily.Default
    // The Box stacks its children, so the placeholder, the text field and the show/hide label are
    // drawn over each other inside the same bordered area.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .border(1.dp, MaterialTheme.colorScheme.outline, RoundedCornerShape(10.dp))
            .padding(horizontal = 12.dp, vertical = 10.dp)
    ) {
        // The placeholder is a separate Text behind the field and is drawn only while the value is
        // empty. An empty placeholder draws nothing, which is how callers passing "" get a plain
        // field.
        if (value.isEmpty() && placeholder.isNotEmpty()) {
            Text(
                text = placeholder,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp, fontFamily = fontFamily)
            )
        }
        // When secret is true, 34dp of end padding keeps typed text from running under the
        // show/hide label pinned to the right edge.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth().padding(end = if (secret) 34.dp else 0.dp),
            textStyle = LocalTextStyle.current.copy(
                color = LocalContentColor.current,
                fontSize = 14.sp,
                fontFamily = fontFamily
            ),
            singleLine = true,
            visualTransformation = visualTransformation,
            cursorBrush = SolidColor(MaterialTheme.colorScheme.primary)
        )
        // Tapping the label flips shown, which recomposes the field with the other
        // visualTransformation. The label switches between the hide and show strings to match.
        if (secret) {
            Text(
                text = stringResource(if (shown) R.string.common_hide else R.string.common_show),
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .clickable { shown = !shown }
                    .padding(horizontal = 6.dp, vertical = 4.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelMedium
            )
        }
    }
}

/**
 * Stacks a label above arbitrary content with a 4dp gap. The form uses it for every field.
 */
@Composable
fun LabeledRow(label: String, content: @Composable () -> Unit) {
    Column {
        Text(text = label, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.labelLarge)
        Spacer(modifier = Modifier.height(4.dp))
        content()
    }
}

/**
 * Edits an ordered list of string pairs without holding any state of its own. Every keystroke,
 * removal or addition builds a new list and passes it to onChange, and the change appears only
 * once the caller stores that list and passes it back as items. Rows are addressed by index, so
 * duplicate or empty keys stay as separate rows. For example, editing the value of row 1 in
 * [("a","1"),("b","2")] to "3" calls onChange with [("a","1"),("b","3")].
 */
@Composable
fun KeyValueEditor(
    title: String,
    hint: String,
    items: List<Pair<String, String>>,
    onChange: (List<Pair<String, String>>) -> Unit
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(text = title, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleMedium)
        Text(text = hint, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        // Draws one row per pair, in list order. The edit and remove lambdas below use the index
        // captured here to target their pair.
        items.forEachIndexed { index, pair ->
            val key = pair.first
            val value = pair.second
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .clip(RoundedCornerShape(10.dp))
                        .border(1.dp, MaterialTheme.colorScheme.outline, RoundedCornerShape(10.dp))
                        .padding(horizontal = 10.dp, vertical = 8.dp)
                ) {
                    // The key placeholder shows only while the key is empty, so a row just added
                    // as ("","") starts with both placeholders visible.
                    if (key.isEmpty()) {
                        Text(
                            text = stringResource(R.string.key),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp)
                        )
                    }
                    // Replaces only the key at this index and pairs it with the value captured
                    // from the same pair, so that pair's value is unchanged.
                    BasicTextField(
                        value = key,
                        onValueChange = { newKey ->
                            onChange(items.toMutableList().also { it[index] = newKey to value })
                        },
                        modifier = Modifier.fillMaxWidth(),
                        textStyle = LocalTextStyle.current.copy(
                            color = LocalContentColor.current,
                            fontSize = 13.sp,
                            fontFamily = FontFamily.Monospace
                        ),
                        singleLine = true,
                        cursorBrush = SolidColor(MaterialTheme.colorScheme.primary)
                    )
                }
                Spacer(modifier = Modifier.width(6.dp))
                // The value box has weight 1.4 against the key's 1, so it gets the larger share of
                // the width left after the spacer and the remove button.
                Box(
                    modifier = Modifier
                        .weight(1.4f)
                        .clip(RoundedCornerShape(10.dp))
                        .border(1.dp, MaterialTheme.colorScheme.outline, RoundedCornerShape(10.dp))
                        .padding(horizontal = 10.dp, vertical = 8.dp)
                ) {
                    if (value.isEmpty()) {
                        Text(
                            text = stringResource(R.string.value),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp)
                        )
                    }
                    // Mirrors the key edit: replaces only the value at this index and keeps the
                    // captured key.
                    BasicTextField(
                        value = value,
                        onValueChange = { newValue ->
                            onChange(items.toMutableList().also { it[index] = key to newValue })
                        },
                        modifier = Modifier.fillMaxWidth(),
                        textStyle = LocalTextStyle.current.copy(
                            color = LocalContentColor.current,
                            fontSize = 13.sp,
                            fontFamily = FontFamily.Monospace
                        ),
                        singleLine = true,
                        cursorBrush = SolidColor(MaterialTheme.colorScheme.primary)
                    )
                }
                // Removes the pair at this index. On the next composition every later row moves
                // down one index.
                IconButton(
                    onClick = { onChange(items.toMutableList().also { it.removeAt(index) }) },
                    modifier = Modifier.size(28.dp)
                ) {
                    Icon(Icons.Default.Close, contentDescription = null)
                }
            }
        }
        // Appends an empty pair at the end. Empty-key pairs stay in the list while editing; the
        // form drops pairs with blank keys only when it saves.
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .border(1.dp, MaterialTheme.colorScheme.outline, CircleShape)
                .clickable { onChange(items + ("" to "")) }
                .padding(horizontal = 12.dp, vertical = 6.dp)
        ) {
            Text(text = stringResource(R.string.add_row), style = MaterialTheme.typography.bodyMedium)
        }
    }
}

// endregion

// region Selectable components

@Composable
fun SelectableChip(label: String, selected: Boolean, onClick: () -> Unit, onDelete: () -> Unit) {
    // A selected chip uses the primary container colour, a thicker primary border and
    // medium-weight text. An unselected chip uses surface-variant colours and light text.
    val containerColor =
        if (selected) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceVariant
    val borderColor = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outlineVariant
    // The whole chip is clickable for selection. The trailing IconButton is its own click target
    // inside the chip and handles delete.
    Row(
        modifier = Modifier
            .clip(CircleShape)
            .background(containerColor)
            .border(if (selected) 1.5.dp else 1.dp, borderColor, CircleShape)
            .clickable { onClick() }
            .padding(start = 10.dp, top = 4.dp, end = 4.dp, bottom = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val textColor =
            if (selected) MaterialTheme.colorScheme.onPrimaryContainer else MaterialTheme.colorScheme.onSurface
        // The label is cut to one line with an ellipsis, so long model ids do not widen the chip.
        Text(
            text = label,
            modifier = Modifier.padding(end = 4.dp),
            color = textColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium.copy(
                fontSize = 12.sp,
                fontWeight = if (selected) FontWeight.Medium else FontWeight.Light,
                fontFamily = FontFamily.Monospace
            )
        )
        IconButton(onClick = onDelete, modifier = Modifier.size(22.dp)) {
            Icon(Icons.Default.Close, contentDescription = null, modifier = Modifier.size(14.dp))
        }
    }
}

// endregion


@Composable
fun ProviderCard(
    config: ProviderConfig,
    selected: Boolean,
    title: String,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    onFetchModels: () -> Unit,
    onAddManualModel: (String) -> Unit,
    onRemoveModel: (String) -> Unit,
    onSelectModel: (String) -> Unit
) {
    // Holds the text for a model typed in by hand. It is remembered at this call site and cleared
    // after a successful add.
    var manualModel by remember { mutableStateOf("") }
    // Drives the confirmation dialog. The delete icon only sets this flag, and onDelete runs only
    // from the dialog's confirm action.
    var showDeleteConfirm by remember { mutableStateOf(false) }
    // Keyed on config.id, so the card collapses again when this position starts showing a config
    // with a different id.
    var expanded by remember(config.id) { mutableStateOf(false) }
    SectionCard {
        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Tapping anywhere on the header row toggles expansion. The edit and delete buttons
            // inside the row handle their own taps.
            Row(
                modifier = Modifier.fillMaxWidth().clickable { expanded = !expanded },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = config.name,
                        color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.titleMedium
                    )
                    // title is the active model passed in by the caller. When it is empty, as it
                    // is for providers that are not active, the second line is left out.
                    if (title.isNotEmpty()) {
                        Text(
                            text = title,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
                IconButton(onClick = onEdit) {
                    Icon(Icons.Default.Edit, contentDescription = null)
                }
                IconButton(onClick = { showDeleteConfirm = true }) {
                    Icon(Icons.Default.Delete, contentDescription = stringResource(R.string.delete))
                }
                Icon(
                    if (expanded) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            if (expanded) {
                // Shows one chip per model id of the config. A chip is marked selected when it
                // equals title, so only a card given a non-empty title can show a selected chip.
                config.modelIds().forEach { model ->
                    SelectableChip(
                        label = model,
                        selected = model == title,
                        onClick = { onSelectModel(model) },
                        onDelete = { onRemoveModel(model) }
                    )
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box(modifier = Modifier.weight(1f)) {
                        SecretField(
                            value = manualModel,
                            placeholder = "",
                            monospace = true,
                            onValueChange = { manualModel = it }
                        )
                    }
                    // Blank or whitespace-only input is ignored. Otherwise the trimmed text is
                    // reported and the field is cleared, so "  gpt  " is added as "gpt".
                    IconButton(onClick = {
                        if (manualModel.isNotBlank()) {
                            onAddManualModel(manualModel.trim())
                            manualModel = ""
                        }
                    }) {
                        Icon(Icons.Default.Add, contentDescription = null)
                    }
                    // Fetching is left entirely to the caller. The card shows no progress or
                    // result of its own, only the model list it is given.
                    IconButton(onClick = onFetchModels) {
                        Icon(Icons.Default.Refresh, contentDescription = stringResource(R.string.fetch_models))
                    }
                }
            }
        }
    }
    // The dialog is emitted after the SectionCard, not inside it. Confirming calls onDelete before
    // closing; dismissing only closes.
    if (showDeleteConfirm) {
        ConfirmDialog(
            title = config.name,
            onConfirm = {
                onDelete()
                showDeleteConfirm = false
            },
            onDismiss = { showDeleteConfirm = false },
            message = stringResource(R.string.provider_delete_confirm, config.name),
            itemLabel = stringResource(R.string.item_provider)
        )
    }
}

/**
 * The JvmName gives this composable the JVM name providerEditor. A null config means a new
 * provider. Each field state except the Responses API confirmation flag is remembered with
 * config?.id as its key, so opening the form for another config resets those fields from that
 * config, and a null id resets them to defaults. Several states are kept as MutableState holders,
 * not only as delegated vars, so the same holders can be passed to the preset content and written
 * there.
 */
@Composable
@JvmName("providerEditor")
fun ProviderForm(
    config: ProviderConfig?,
    onCancel: () -> Unit,
    onSave: (ProviderConfig) -> Unit
) {
    // The holder is kept next to the delegated name var so the preset content below can write the
    // name directly.
    val nameState = remember(config?.id) { mutableStateOf(config?.name ?: "") }
    var name by nameState
    val baseUrlState = remember(config?.id) { mutableStateOf(config?.baseUrl ?: "") }
    var baseUrl by baseUrlState
    var apiKey by remember(config?.id) { mutableStateOf(config?.apiKey ?: "") }
    var noAuth by remember(config?.id) { mutableStateOf(config?.noAuth ?: false) }
    // A new provider starts with "/chat/completions" as its chat path; an existing config keeps
    // its stored path.
    val pathState = remember(config?.id) { mutableStateOf(config?.chatCompletionsPath ?: "/chat/completions") }
    var path by pathState
    var useResponsesApi by remember(config?.id) { mutableStateOf(config?.useResponsesApi ?: false) }
    // Holds the preset's default base URL. It always starts empty and changes only through the
    // preset picker. It then serves as the base URL placeholder and as the save fallback.
    val defaultBaseUrlState = remember(config?.id) { mutableStateOf("") }
    var defaultBaseUrl by defaultBaseUrlState
    // A new provider defaults to OPENAI; an existing config gets its type from providerType().
    val typeState = remember(config?.id) { mutableStateOf(config?.providerType() ?: ProviderType.OPENAI) }
    var type by typeState
    var promptCache by remember(config?.id) { mutableStateOf(config?.promptCacheEnabled ?: false) }
    // The stored TTL is a string. valueOf throws for an unknown name, and runCatching turns that
    // into FIVE_MINUTES, so a bad stored value still opens the form.
    var cacheTtl by remember(config?.id) {
        mutableStateOf(
            if (config != null) {
                runCatching { PromptCacheTtl.valueOf(config.promptCacheTtl) }.getOrDefault(PromptCacheTtl.FIVE_MINUTES)
            } else {
                PromptCacheTtl.FIVE_MINUTES
            }
        )
    }
    // The maps are turned into pair lists so KeyValueEditor can keep order, duplicates and empty
    // keys while editing. They become maps again on save.
    var headers by remember(config?.id) { mutableStateOf(config?.headers?.toList() ?: emptyList()) }
    var extraBody by remember(config?.id) { mutableStateOf(config?.extraBody?.toList() ?: emptyList()) }
    // Advanced options start open when the config already has headers or extra body entries, so
    // existing values are not hidden. For a new provider both are null and the section starts
    // closed.
    var showAdvanced by remember(config?.id) {
        mutableStateOf(!config?.headers.isNullOrEmpty() || !config?.extraBody.isNullOrEmpty())
    }
    // The preset picker opens on its own only for a new provider.
    val showPresetsState = remember(config?.id) { mutableStateOf(config == null) }
    var showPresets by showPresetsState
    // Unlike the other states, this one is not keyed on config id; it only tracks the Responses
    // API confirmation dialog.
    var showResponsesConfirm by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(WindowInsets.statusBars.asPaddingValues())
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onCancel) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
            Text(
                text = if (config == null) stringResource(R.string.add_provider) else stringResource(R.string.edit_provider),
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleLarge
            )
            // An empty base URL is allowed when a preset default or the stored URL can stand in.
            val canSave = name.isNotBlank() &&
                (baseUrl.isNotBlank() || defaultBaseUrl.isNotBlank() || !config?.baseUrl.isNullOrBlank())
            // Saving builds a fresh ProviderConfig from local state. A new provider gets id "",
            // existing models carry over unchanged, and type and TTL are stored by enum name. The
            // base URL falls back from the typed text to the preset default and then to the stored
            // URL, so it is saved as "" only when all three are blank. Header and body pairs with
            // blank keys are dropped, and toMap keeps the last value when a key repeats. Fields
            // hidden for the current type, such as path or prompt cache, are still saved with
            // whatever they hold.
            TextButton(
                onClick = {
                    onSave(
                        ProviderConfig(
                            id = config?.id ?: "",
                            name = name,
                            baseUrl = baseUrl.ifBlank { defaultBaseUrl.ifBlank { config?.baseUrl ?: "" } },
                            apiKey = apiKey,
                            noAuth = noAuth,
                            type = type.name,
                            headers = headers.filter { it.first.isNotBlank() }.toMap(),
                            extraBody = extraBody.filter { it.first.isNotBlank() }.toMap(),
                            useResponsesApi = useResponsesApi,
                            promptCacheEnabled = promptCache,
                            promptCacheTtl = cacheTtl.name,
                            chatCompletionsPath = path,
                            models = config?.models ?: emptyList()
                        )
                    )
                },
                enabled = canSave
            ) {
                Icon(Icons.Default.Check, contentDescription = stringResource(R.string.save))
            }
        }
        HorizontalDivider(thickness = 0.5.dp, color = MaterialTheme.colorScheme.outlineVariant)
        // This body scrolls while the top row with back, title and save stays fixed above it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            Spacer(modifier = Modifier.height(8.dp))
            // For a new provider, this button reopens the preset picker after it has been closed.
            if (config == null) {
                TextButton(onClick = { showPresets = true }) {
                    Text(text = stringResource(R.string.provider_type))
                }
            }
            LabeledRow(stringResource(R.string.provider_type)) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Shows one pill per ProviderType value, in declaration order. Tapping a pill
                    // only changes type; the type-specific sections below appear or vanish on the
                    // next composition.
                    ProviderType.values().forEach { option ->
                        val isCurrent = type == option
                        Text(
                            text = option.name,
                            modifier = Modifier
                                .clip(CircleShape)
                                .border(
                                    1.dp,
                                    if (isCurrent) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outlineVariant,
                                    CircleShape
                                )
                                .clickable { type = option }
                                .padding(horizontal = 12.dp, vertical = 6.dp),
                            color = if (isCurrent) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
            }
            // Prompt cache settings are offered only for CLAUDE. The TTL pills appear only while
            // caching is on, but cacheTtl keeps its value while they are hidden.
            if (type == ProviderType.CLAUDE) {
                LabeledRow(stringResource(R.string.prompt_cache)) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        Switch(checked = promptCache, onCheckedChange = { promptCache = it })
                        if (promptCache) {
                            // Tapping a TTL pill only sets cacheTtl. The pill matching the current
                            // value gets the primary border and text colour.
                            PromptCacheTtl.values().forEach { option ->
                                val isCurrent = cacheTtl == option
                                Text(
                                    text = option.name,
                                    modifier = Modifier
                                        .clip(CircleShape)
                                        .border(
                                            1.dp,
                                            if (isCurrent) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outlineVariant,
                                            CircleShape
                                        )
                                        .clickable { cacheTtl = option }
                                        .padding(horizontal = 12.dp, vertical = 6.dp),
                                    color = if (isCurrent) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
                                    style = MaterialTheme.typography.bodyMedium
                                )
                            }
                        }
                    }
                }
            }
            LabeledRow(stringResource(R.string.provider_name)) {
                SecretField(value = name, placeholder = "", onValueChange = { name = it })
            }
            LabeledRow(stringResource(R.string.setting_base_url)) {
                // The placeholder shows the preset default, or the stored URL when there is no
                // default. These are the values saving uses in place of an empty field.
                SecretField(
                    value = baseUrl,
                    placeholder = defaultBaseUrl.ifEmpty { config?.baseUrl ?: "" },
                    monospace = true,
                    onValueChange = { baseUrl = it }
                )
            }
            // The key field stays editable at all times; the switch beside it only controls
            // noAuth.
            LabeledRow(stringResource(R.string.setting_api_key)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box(modifier = Modifier.weight(1f)) {
                        SecretField(
                            value = apiKey,
                            placeholder = "",
                            monospace = true,
                            onValueChange = { apiKey = it },
                            secret = true
                        )
                    }
                    // The switch shows whether authentication is on, so it is the inverse of
                    // noAuth: turning it off sets noAuth to true.
                    Switch(checked = !noAuth, onCheckedChange = { noAuth = !it })
                }
            }
            // Chat path and the Responses API are offered only for OPENAI.
            if (type == ProviderType.OPENAI) {
                LabeledRow(stringResource(R.string.chat_completions_path)) {
                    SecretField(value = path, placeholder = "", monospace = true, onValueChange = { path = it })
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Column(modifier = Modifier.weight(1f)) {
                        Text(text = stringResource(R.string.response_api), style = MaterialTheme.typography.bodyLarge)
                        Text(
                            text = stringResource(R.string.response_api_hint),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                    // Turning the switch on does not set useResponsesApi; it opens a confirmation
                    // dialog, and only that dialog's OK button enables it. Turning it off takes
                    // effect at once.
                    Switch(
                        checked = useResponsesApi,
                        onCheckedChange = { checked ->
                            if (checked) showResponsesConfirm = true else useResponsesApi = false
                        }
                    )
                }
            }
            // This header row toggles the advanced section. headers and extraBody keep their
            // contents while the section is collapsed.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .clickable { showAdvanced = !showAdvanced }
                    .padding(horizontal = 4.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.advanced_options),
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleMedium
                )
                Icon(
                    if (showAdvanced) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            if (showAdvanced) {
                // Each editor writes its whole new list back into the form state, which is what
                // lets KeyValueEditor stay stateless.
                KeyValueEditor(
                    title = stringResource(R.string.custom_headers),
                    hint = stringResource(R.string.custom_headers_hint),
                    items = headers,
                    onChange = { headers = it }
                )
                KeyValueEditor(
                    title = stringResource(R.string.extra_body),
                    hint = stringResource(R.string.extra_body_hint),
                    items = extraBody,
                    onChange = { extraBody = it }
                )
            }
            Spacer(modifier = Modifier.height(40.dp))
        }
    }
    // The dialog is emitted outside the main Column so it covers the whole form. Dismissing it
    // leaves any fields already filled in place.
    if (showPresets) {
        AlertDialog(
            onDismissRequest = { showPresets = false },
            confirmButton = {
                TextButton(onClick = { showPresets = false }) {
                    // The only button here cancels. Picking a row is what applies a preset.
                    Text(text = stringResource(android.R.string.cancel))
                }
            },
            title = { Text(text = stringResource(R.string.add_provider)) },
            text = {
                // The presets (DebugTestContent 2): a pick fills type, name, base URL and path
                // (ProviderClickAction), then the picker closes.
                @Suppress("UNCHECKED_CAST")
                DebugTestContent(
                    typeState as MutableState<Any?>, nameState as MutableState<Any?>, baseUrlState as MutableState<Any?>,
                    defaultBaseUrlState as MutableState<Any?>, pathState as MutableState<Any?>, showPresetsState as MutableState<Any?>,
                )(currentComposer, 0)
            }
        )
    }
    // Confirms enabling the Responses API. OK sets the flag and closes; cancel or an outside
    // dismiss leaves it off.
    if (showResponsesConfirm) {
        AlertDialog(
            onDismissRequest = { showResponsesConfirm = false },
            confirmButton = {
                TextButton(onClick = {
                    useResponsesApi = true
                    showResponsesConfirm = false
                }) {
                    Text(text = stringResource(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = { showResponsesConfirm = false }) {
                    Text(text = stringResource(android.R.string.cancel))
                }
            },
            title = { Text(text = stringResource(R.string.response_api)) },
            text = { Text(text = stringResource(R.string.response_api_hint)) }
        )
    }
}



/**
 * The JvmName gives this composable the JVM name providerList. It draws a top bar, an add entry
 * and one ProviderCard per provider, and binds each card's callbacks to its config so the caller
 * learns which provider an action targets. A card is highlighted when title equals its id. It
 * shows activeModel as its second line only when its id equals activeProviderId.
 */
@Composable
@JvmName("providerList")
fun ProviderList(
    providers: List<ProviderConfig>,
    title: String?,
    activeProviderId: String,
    activeModel: String,
    onBack: () -> Unit,
    onCreate: () -> Unit,
    onEdit: (ProviderConfig) -> Unit,
    onDelete: (ProviderConfig) -> Unit,
    onFetchModels: (ProviderConfig) -> Unit,
    onAddManualModel: (ProviderConfig, String) -> Unit,
    onRemoveModel: (ProviderConfig, String) -> Unit,
    onSelectModel: (ProviderConfig, String) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(WindowInsets.statusBars.asPaddingValues())
    ) {
        // The back arrow in the top bar calls onBack.
        TopBar(stringResource(R.string.providers), onBack)
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Spacer(modifier = Modifier.height(4.dp))
            // The add entry always shows, with or without existing providers, and only calls
            // onCreate.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(MaterialTheme.colorScheme.primaryContainer)
                    .clickable { onCreate() }
                    .padding(horizontal = 16.dp, vertical = 14.dp)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        Icons.Default.Add,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.onPrimaryContainer
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    Text(
                        text = stringResource(R.string.add_provider),
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                        style = MaterialTheme.typography.titleMedium
                    )
                }
            }
            // With no providers, a card repeating the add label fills the space where the list
            // would be.
            if (providers.isEmpty()) {
                SectionCard {
                    Text(
                        text = stringResource(R.string.add_provider),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            } else {
                // Cards follow the order of providers. Each card's remembered state is tied to its
                // position, so its expanded flag resets when a different id lands at that
                // position.
                providers.forEach { config ->
                    ProviderCard(
                        config = config,
                        selected = title == config.id,
                        title = if (activeProviderId == config.id) activeModel else "",
                        onEdit = { onEdit(config) },
                        onDelete = { onDelete(config) },
                        onFetchModels = { onFetchModels(config) },
                        onAddManualModel = { model ->
                            onAddManualModel(config, model)
                        },
                        onRemoveModel = { model ->
                            onRemoveModel(config, model)
                        },
                        onSelectModel = { model ->
                            onSelectModel(config, model)
                        }
                    )
                }
            }
            // The bottom spacer leaves room below the last card when the list is scrolled to the
            // end.
            Spacer(modifier = Modifier.height(40.dp))
        }
    }
}
