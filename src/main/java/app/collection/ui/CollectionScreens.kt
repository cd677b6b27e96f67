package app.collection.ui

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.action2.SkillSetterAction
import app.settings.ui.ContentLambda
import app.skill.MultiActionCoroutine
import android.net.Uri
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import app.chat4.ChatViewModel
import app.ui.screens.AvatarLoader
import app.chat.ui.ChatListLambda
import app.debug.ComposeLambdaWrapper
import app.debug.ActionDispatcher
import app.debug.ComposeContentLambda
import app.debug.SettingsLambda2
import app.sources.SkillSource
import app.provider.ui.ProviderFormContent
import app.skills.parseSkill
import app.sources.importSkillFromUrl
import app.ui.common.TopBar
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.skills.Skill
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import p0.runComposable

/**
 * The Skills route's screen as the navigation shell calls it: compiled form, composer and changed
 * flags last.
 */
object CollectionScreens {
    /**
     * The skills list: each skill with its description, an enable switch ([onToggle] gets the id and
     * the new state) and delete ([onDelete] gets the id). "New skill" offers two imports, both run by
     * MultiActionCoroutine: pasted SKILL.md text (kind 2) and a picked file (kind 3), a single .md or
     * a zip holding a SKILL.md. An imported skill goes to [onSave], a zip's files to [onBundleImported]
     * (name, files), the imported name to [onImported]; a file's failure message to [onError].
     */
    @JvmStatic
    fun collectionManager(
        skills: List<*>?, onBack: () -> Any?, onSave: (Any?) -> Any?, onDelete: (Any?) -> Any?,
        onToggle: (Any?, Any?) -> Any?, onError: (Any?) -> Any?, onImported: (Any?) -> Any?,
        onBundleImported: (Any?, Any?) -> Any?, composer: Composer, changed: Int,
    ) = composer.runComposable(changed) {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        val options = remember { mutableStateOf(false) }
        val pasting = remember { mutableStateOf(false) }
        val fromUrl = remember { mutableStateOf(false) }
        val editing = remember { mutableStateOf<Skill?>(null) }
        // Opening the screen runs SkillRepository's refresh (AvatarLoader.refreshSkills), so a skill
        // folder put in place outside the app (a workspace's /skills) shows.
        val repository = viewModel<ChatViewModel>().skillsRepo
        LaunchedEffect(repository) { AvatarLoader(null, 0, mutableStateOf(null)).refreshSkills(repository) }
        // The file picker hands its Uri to the import (ChatListLambda kind 2 starts kind 3); a
        // cancelled pick brings none.
        @Suppress("UNCHECKED_CAST")
        val picker = rememberLauncherForActivityResult(
            ActivityResultContracts.GetContent(),
            ChatListLambda(scope, context, onBundleImported, onImported, onSave, onError, 2) as (Uri?) -> Unit,
        )
        Box(Modifier.fillMaxSize()) {
            Column(Modifier.fillMaxSize()) {
                TopBar(stringResource(R.string.skills_title)) { onBack() }
                val list = skills.orEmpty().filterIsInstance<Skill>()
                if (list.isEmpty()) {
                    Text(stringResource(R.string.skills_empty), Modifier.padding(16.dp), color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
                LazyColumn(Modifier.fillMaxWidth()) {
                    // Each row is SettingsLambda2 kind 17 (SkillViews.SkillRow); a tap opens the skill's editor.
                    items(list, key = { it.skillId }) { skill ->
                        @Suppress("UNCHECKED_CAST")
                        SettingsLambda2(skill, SkillSetterAction(onToggle, skill, 0) as (Boolean) -> Unit, { editing.value = skill }, { onDelete(skill.skillId) }, 0, 17)(currentComposer, 0)
                    }
                }
            }
            // The first commit's "New skill" button content: the add icon and the label.
            ExtendedFloatingActionButton(
                onClick = { options.value = true },
                modifier = Modifier.align(Alignment.BottomEnd).padding(16.dp),
                icon = { ContentLambda(8)(currentComposer, 0) },
                text = { ContentLambda(7)(currentComposer, 0) },
            )
        }
        if (options.value) {
            ImportOptions(
                onDismiss = { options.value = false },
                onFile = { options.value = false; picker.launch("*/*") },
                onText = { options.value = false; pasting.value = true },
                onUrl = { options.value = false; fromUrl.value = true },
            )
        }
        if (pasting.value) PasteDialog(context, scope, pasting, onSave)
        if (fromUrl.value) UrlDialog(context, fromUrl, onSave, onImported)
        editing.value?.let { skill -> EditDialog(skill, { editing.value = null }, onSave) }
    }

    /**
     * The skill editor: its title (app/debug ComposeContentLambda kind 15), the SKILL.md text in
     * ProviderFormContent kind 4's field, and Save (ActionDispatcher kind 5), which parses the text into
     * [skill] (same id, state and tools) and hands it to [onSave]; text that gives no skill keeps the dialog.
     */
    @Composable
    private fun EditDialog(skill: Skill, onClose: () -> Unit, onSave: (Any?) -> Any?) {
        val text = remember(skill.skillId) {
            mutableStateOf("---\nname: ${skill.skillName}\ndescription: ${skill.skillDescription}\n---\n\n${skill.skillBody}")
        }
        val name = remember(text.value) { parseSkill(text.value, skill.skillName)?.name.orEmpty() }
        AlertDialog(
            onDismissRequest = onClose,
            title = { ComposeContentLambda(15, skill)(currentComposer, 0) },
            text = { ProviderFormContent(name.isNotBlank(), name, "", text)(currentComposer, 0) },
            confirmButton = {
                TextButton(ActionDispatcher(skill.skillName, skill, { saved: Skill -> onSave(saved); onClose() }, text)::invoke) {
                    Text(stringResource(R.string.action_save))
                }
            },
            dismissButton = { TextButton(onClose) { Text(stringResource(R.string.cancel)) } },
        )
    }

    /** The new-skill sheet: import a file, or paste SKILL.md text. */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun ImportOptions(onDismiss: () -> Unit, onFile: () -> Unit, onText: () -> Unit, onUrl: () -> Unit) {
        ModalBottomSheet(onDismissRequest = onDismiss, sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)) {
            Column(Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                TextButton(onFile) { Text(stringResource(R.string.skills_import_file)) }
                TextButton(onText) { Text(stringResource(R.string.skills_import_text)) }
                TextButton(onUrl) { Text(stringResource(R.string.skills_import_url)) }
            }
        }
    }

    /**
     * A SKILL.md address to import: the first commit's URL field (ComposeLambdaWrapper kind 20) and
     * import button (its last kind, app.handlers.ActionLambda), which puts the address in [request];
     * the download runs here ([importSkillFromUrl]), then the skill goes to [onSave] and its name to
     * [onImported], or the failure shows under the field.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun UrlDialog(context: Context, open: MutableState<Boolean>, onSave: (Any?) -> Any?, onImported: (Any?) -> Any?) {
        val url = remember { mutableStateOf<Any?>("") }
        val error = remember { mutableStateOf<Any?>(null) }
        val loading = remember { mutableStateOf<Any?>(false) }
        val request = remember { mutableStateOf<Any?>(null) }
        LaunchedEffect(request.value) {
            val address = request.value as String? ?: return@LaunchedEffect
            loading.value = true
            error.value = null
            runCatching { importSkillFromUrl(context, address) }
                .onSuccess { skill ->
                    onSave(skill)
                    onImported(skill.name)
                    open.value = false
                }
                .onFailure { error.value = context.getString(R.string.skill_import_failed, it.message ?: "") }
            loading.value = false
            request.value = null
        }
        AlertDialog(
            onDismissRequest = { open.value = false },
            title = { Text(stringResource(R.string.skills_import_url)) },
            text = { ComposeLambdaWrapper(url, error, loading).invoke(currentComposer, 0) },
            confirmButton = {
                ComposeLambdaWrapper(url.value as String, urlSource, request, -1).invoke(currentComposer, 0)
            },
            dismissButton = { TextButton({ open.value = false }) { Text(stringResource(R.string.cancel)) } },
        )
    }

    /** The plain URL import's source: no base, the field holds the whole address. */
    private val urlSource = SkillSource("url", "URL", "")

    /**
     * SKILL.md text to import, typed in ProviderFormContent kind 4's field. Import runs MultiActionCoroutine kind 2, which closes the dialog on
     * success and otherwise shows its message here.
     */
    @Composable
    private fun PasteDialog(context: Context, scope: CoroutineScope, open: MutableState<Boolean>, onSave: (Any?) -> Any?) {
        val text = remember { mutableStateOf("") }
        val loading = remember { mutableStateOf(false) }
        val error = remember { mutableStateOf<String?>(null) }
        AlertDialog(
            onDismissRequest = { open.value = false },
            title = { Text(stringResource(R.string.skills_import_text)) },
            text = {
                // The first commit's skill text field (ProviderFormContent kind 4): the name the text's
                // front matter gives, else "name required", and the import's message under it.
                val name = remember(text.value) { parseSkill(text.value, "")?.name.orEmpty() }
                ProviderFormContent(name.isNotBlank(), name, error.value ?: "", text)(currentComposer, 0)
            },
            confirmButton = {
                TextButton({
                    loading.value = true
                    error.value = null
                    scope.start(MultiActionCoroutine(text, loading, context, onSave, error, open, null, 2))
                }, enabled = !loading.value) { Text(stringResource(R.string.skills_import)) }
            },
            dismissButton = { TextButton({ open.value = false }) { Text(stringResource(R.string.cancel)) } },
        )
    }

    /** Launches one of MultiActionCoroutine's bodies in this scope. */
    @Suppress("UNCHECKED_CAST")
    private fun CoroutineScope.start(work: MultiActionCoroutine) {
        launch(block = work as suspend CoroutineScope.() -> Unit)
    }
}
