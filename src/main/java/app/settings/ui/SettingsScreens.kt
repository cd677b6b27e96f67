package app.settings.ui

import androidx.compose.foundation.ScrollState
import android.app.Activity
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableState
import app.ui.screens.ImageCropper
import com.jaltaRix.carter.data.avatar.Avatar
import java.io.File
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.assets.AssetJsonLoader
import app.assistants.AppSettings
import app.assistants.SettingsRepository
import androidx.compose.material3.AlertDialog
import app.crash.AppLog
import app.crash.LogLevel
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.LaunchedEffect
import app.debug.ActionLambda
import app.debug.ActionDispatcher
import app.chat.ui.SearchBarContent
import app.chat.ui.ScreenActionLambda
import app.debug.ComposeContentLambda
import app.debug.SuspendTask
import app.debug.LogLevelOptionAction
import app.ui.screens.ToggleLabel
import app.debug.SettingsLambda2
import app.provider.ui.ProviderFormContent
import app.debug.StateUpdateHandler
import app.ui.screens.SectionHeader
import app.ui.common.TopBar
import app.update.UpdateSettingsContent
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.model.SponsorsFile
import com.jaltaRix.carter.data.model.UserProfile
import kotlinx.coroutines.launch
import p0.runComposable

/**
 * The settings routes' screens as the navigation shell calls them: compiled form, composer and
 * changed flags last. Each back callback leaves the screen; each other `() -> Any?` opens a route.
 */
object SettingsScreens {
    /**
     * The Settings route: links to the profile, providers, assistants, skills, workspace and MCP
     * screens, the appearance section (SettingsContent 1), font scale, debug logging, the chat defaults
     * (ProviderFormContent 3: system prompt, temperature, streaming), the aux models
     * card, the token usage card, and links to MorePreferences, UpdateSettings, About and Acknowledgements. [onSettingsChange] takes an
     * AppSettings transform and stores its result. The list scrolls with [scrollState].
     */
    @JvmStatic
    fun settings(
        settings: AppSettings?, providers: List<*>?, assistants: List<*>?, collections: List<*>?, profile: UserProfile?,
        onBack: () -> Any?, onSettingsChange: (Any?) -> Any?, onProviders: () -> Any?, onAssistants: () -> Any?,
        onSkills: () -> Any?, onUserProfile: () -> Any?, onAbout: () -> Any?, onUpdateSettings: () -> Any?,
        onAcknowledgements: () -> Any?, onMorePreferences: () -> Any?, onWorkspace: () -> Any?, onMcp: () -> Any?,
        onMcpBuiltIn: () -> Any?, scrollState: ScrollState, scrollTarget: String?, composer: Composer, changed: Int,
    ) = composer.runComposable(changed) {
        Column(Modifier.fillMaxSize()) {
            TopBar(stringResource(R.string.settings)) { onBack() }
            // The search field (SearchBarContent 3) narrows the rows and cards to those whose title holds
            // the text; the appearance section shows while it is empty.
            val query = remember { mutableStateOf("") }
            Column(Modifier.padding(horizontal = 16.dp)) { SearchBarContent(3, query).Content() }
            val shown = { title: String -> query.value.isBlank() || title.contains(query.value.trim(), ignoreCase = true) }
            val row = @Composable { title: String, subtitle: String?, onClick: (() -> Any?)? -> if (shown(title)) LinkRow(title, subtitle, onClick) }
            Column(Modifier.verticalScroll(scrollState)) {
                // The profile and providers rows are SwitchingComposeLambda kinds 20 and 21 (avatar, title, subtitle, chevron).
                if (shown(stringResource(R.string.profile))) {
                    app.debug.SwitchingComposeLambda({ onUserProfile(); Unit }, 20, profile ?: UserProfile(displayName = "")).invoke(currentComposer, 0)
                }
                if (shown(stringResource(R.string.providers))) {
                    app.debug.SwitchingComposeLambda({ onProviders(); Unit }, 21, providers ?: emptyList<Any?>()).invoke(currentComposer, 0)
                }
                row(stringResource(R.string.assistants), configured(assistants), onAssistants)
                row(stringResource(R.string.settings_skills), configured(collections), onSkills)
                row(stringResource(R.string.settings_workspace), null, onWorkspace)
                row(stringResource(R.string.settings_mcp), null, onMcp)
                row(stringResource(R.string.settings_mcp_builtin), null, onMcpBuiltIn)
                HorizontalDivider()
                if (settings != null) {
                    if (query.value.isBlank()) {
                        Section(settings, onSettingsChange, 1)
                        FontScale(settings, onSettingsChange)
                        DebugLogging(settings)
                    }
                    // The chat defaults (ProviderFormContent kind 3): the system prompt card, the
                    // temperature slider and the streamed replies switch, each change stored at once.
                    if (shown(stringResource(R.string.setting_system))) {
                        HorizontalDivider()
                        val prompt = remember { mutableStateOf(settings.systemPrompt) }
                        val temperature = remember { mutableStateOf(settings.temperature) }
                        @Suppress("UNCHECKED_CAST")
                        ProviderFormContent(temperature, onSettingsChange as Function1<*, Unit>, prompt, settings.streaming)(currentComposer, 0)
                    }
                    // The aux models card (SettingsLambda2 16): title, compression, suggestion and OCR
                    // models picked from the providers' models, the OCR mode and the fallback switch.
                    val auxTitle = stringResource(R.string.aux_models_title)
                    if (shown(auxTitle)) {
                        HorizontalDivider()
                        SectionHeader(auxTitle)
                        SettingsLambda2(settings, providers.orEmpty(), onSettingsChange, LocalContext.current, 16)(currentComposer, 0)
                    }
                    // The token usage card (ComposeContentLambda 14): the totals the chat adds up.
                    val tokenTitle = stringResource(R.string.token_usage_title)
                    if (shown(tokenTitle)) {
                        HorizontalDivider()
                        SectionHeader(tokenTitle)
                        ComposeContentLambda(14, settings)(currentComposer, 0)
                    }
                }
                HorizontalDivider()
                row(stringResource(R.string.more_preferences_title), stringResource(R.string.more_preferences_sub), onMorePreferences)
                row(stringResource(R.string.settings_updates), null, onUpdateSettings)
                row(stringResource(R.string.settings_about), null, onAbout)
                row(stringResource(R.string.settings_acknowledgements), null, onAcknowledgements)
            }
        }
    }

    /** The MorePreferences route: code wrap, code fold and LaTeX (SettingsContent 0). */
    @JvmStatic
    fun settingsEditor(settings: AppSettings?, onSettingsChange: (Any?) -> Any?, onBack: () -> Any?, composer: Composer, changed: Int) =
        composer.runComposable(changed) {
            Column(Modifier.fillMaxSize()) {
                TopBar(stringResource(R.string.more_preferences_title)) { onBack() }
                if (settings != null) Section(settings, onSettingsChange, 0)
            }
        }

    /**
     * The About route: the app's name and version, About's rows (SettingsLambda2 14: issue, contact,
     * log level, export logs, donate) with the log level and donate dialogs they open, and a link to
     * the Debug screen ([onDebug]).
     */
    @JvmStatic
    fun optionsScreen(onBack: () -> Any?, onDebug: () -> Any?, composer: Composer, changed: Int) = composer.runComposable(changed) {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        val logLevelDialog = remember { mutableStateOf<Any?>(false) }
        val donateDialog = remember { mutableStateOf<Any?>(false) }
        Column(Modifier.fillMaxSize()) {
            TopBar(stringResource(R.string.settings_about)) { onBack() }
            Column(Modifier.verticalScroll(rememberScrollState())) {
                LinkRow(stringResource(R.string.app_name), stringResource(R.string.settings_version, versionName()), null)
                SettingsLambda2(context, scope, logLevelDialog, donateDialog, 14)(currentComposer, 0)
                LinkRow(stringResource(R.string.settings_debug), null, onDebug)
            }
        }
        if (logLevelDialog.value == true) {
            val level = remember { mutableStateOf<LogLevel?>(AppLog.level) }
            AlertDialog(
                onDismissRequest = { logLevelDialog.value = false },
                confirmButton = { TextButton({ logLevelDialog.value = false }) { Text(stringResource(R.string.update_close)) } },
                title = { Text(stringResource(R.string.about_log_level_title)) },
                text = {
                    Column {
                        LogLevel.entries.forEach { entry ->
                            ToggleLabel(entry.name, level.value == entry, LogLevelOptionAction(context, entry, level, 0)::invoke)
                        }
                    }
                },
            )
        }
        if (donateDialog.value == true) {
            // The QR code is assets/DSM.png (ComposeContentLambda 13 shows that name when it can't be read);
            // Save image (SettingsLambda2 13) copies it to Downloads while [saving] holds true.
            val qr = remember { runCatching { context.assets.open("DSM.png").use(BitmapFactory::decodeStream) }.getOrNull() }
            val saving = remember { mutableStateOf<Any?>(false) }
            AlertDialog(
                onDismissRequest = { donateDialog.value = false },
                confirmButton = { SettingsLambda2(qr, scope, context, saving, 13)(currentComposer, 0) },
                dismissButton = { TextButton({ donateDialog.value = false }) { Text(stringResource(R.string.update_close)) } },
                title = { Text(stringResource(R.string.about_donate_title)) },
                text = { ComposeContentLambda(13, qr)(currentComposer, 0) },
            )
        }
    }

    /** The Acknowledgements route: the sponsors the app ships in assets/data/sponsors.json (SponsorsFile). */
    @JvmStatic
    fun aboutScreen(onBack: () -> Any?, composer: Composer, changed: Int) = composer.runComposable(changed) {
        val context = LocalContext.current
        val sponsors = remember(context) {
            AssetJsonLoader.load(context, "data/sponsors.json", SponsorsFile.serializer())?.sponsors.orEmpty()
        }
        Column(Modifier.fillMaxSize()) {
            TopBar(stringResource(R.string.settings_acknowledgements)) { onBack() }
            Column(Modifier.verticalScroll(rememberScrollState())) {
                Text(
                    stringResource(R.string.sponsors_title), Modifier.padding(16.dp),
                    color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.titleSmall,
                )
                if (sponsors.isEmpty()) LinkRow(stringResource(R.string.sponsors_empty), null, null)
                sponsors.forEach { SettingsScreensKt.SponsorItem(it, true, currentComposer, 0) }
            }
        }
    }

    /** The UpdateSettings route: the installed version, the automatic and the manual update check. */
    @JvmStatic
    fun noticeScreen(onBack: () -> Any?, composer: Composer, changed: Int) = composer.runComposable(changed) {
        Column(Modifier.fillMaxSize()) {
            TopBar(stringResource(R.string.settings_updates)) { onBack() }
            LinkRow(stringResource(R.string.update_current_version, versionName()), null, null)
            UpdateSettingsContent()
        }
    }

    /**
     * The UserProfile route: the avatar picker (SettingsLambda2 8: the avatar, pick image, reset to
     * the emoji, the emoji field) and the display name. Pick image opens the system picker; the
     * picked image is cropped square by uCrop (ImageCropper) and AvatarTransferTask saves it in the
     * app's avatar folder. The fields follow the stored profile (SuspendTask 5). Save (ActionLambda 4)
     * hands [onSave] the profile with the trimmed name (a blank one keeps the old) and the avatar.
     */
    @JvmStatic
    fun profileEditor(profile: UserProfile?, onBack: () -> Any?, onSave: (Any?) -> Any?, composer: Composer, changed: Int) =
        composer.runComposable(changed) {
            val context = LocalContext.current
            val current = profile ?: UserProfile()
            val name = remember { mutableStateOf(current.displayName) }
            val avatar = remember { mutableStateOf(current.avatar) }
            LaunchedEffect(current) { SuspendTask(current, name, avatar, 5).invoke(null) }
            val emoji = remember { mutableStateOf<Any?>((current.avatar as? Avatar.Emoji)?.content ?: "") }
            // The typed emoji is the avatar while no picture is chosen.
            LaunchedEffect(emoji.value) { if (avatar.value !is Avatar.Image) avatar.value = Avatar.create(emoji.value as String, null) }
            val pickLauncher = rememberAvatarPicker(avatar)
            val onReset = { _: Any? -> avatar.value = Avatar.create(emoji.value as String, null) }
            Column(Modifier.fillMaxSize()) {
                TopBar(stringResource(R.string.profile)) { onBack() }
                Column(Modifier.padding(16.dp)) {
                    SettingsLambda2(avatar.value, pickLauncher, onReset, emoji, 8)(currentComposer, 0)
                }
                OutlinedTextField(
                    name.value, { name.value = it }, Modifier.fillMaxWidth().padding(16.dp),
                    label = { Text(stringResource(R.string.settings_display_name)) }, singleLine = true,
                )
                Button(ActionLambda(context, { onSave(it) }, current, {}, avatar, name), Modifier.padding(horizontal = 16.dp)) {
                    ButtonLabelLambda(1)(this, currentComposer, 0)
                }
            }
        }

    /**
     * The avatar picker's launcher: the picked image goes to uCrop (ImageCropper, square, into the
     * cache); the cropped file is saved by AvatarTransferTask and set on [avatar]. When uCrop cannot
     * start, ActionDispatcher kind 3 saves the picked image uncropped.
     */
    @Composable
    private fun rememberAvatarPicker(avatar: MutableState<Avatar>): ActivityResultLauncher<String> {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        val cropPath = remember { mutableStateOf<String?>(null) }
        val cropFile = remember { mutableStateOf<File?>(null) }
        // The cropped file goes to ScreenActionLambda kind 2, which keeps it under a new avatar name.
        val save = { path: String ->
            ScreenActionLambda(context, avatar.value, { picked: Any? -> avatar.value = picked as Avatar }, scope, "avatar_${System.currentTimeMillis()}.jpg")(path)
        }
        // uCrop's result: a non-empty output file is saved; a cancelled or failed crop deletes it.
        val crop = rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            app.chat.ui.MessageFilterLambda(save, {}, {}, cropFile) as (androidx.activity.result.ActivityResult) -> Unit,
        )
        // uCrop could not start: ActionDispatcher kind 3 saves the picked image as it is (SuspendAction 8).
        val source = remember { mutableStateOf<Uri?>(null) }
        val uncropped = remember { ActionDispatcher(context, scope, source, { picked: Avatar -> avatar.value = picked }) }
        val pick = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            if (uri != null) {
                source.value = uri
                ImageCropper(File(context.cacheDir, "avatar_crop"), context, 1f to 1f, cropPath, cropFile, crop) { uncropped() }(uri)
            }
        }
        return pick
    }

    /** SettingsContent's section [mode] (0 code preferences, else appearance) in a group of its own. */
    @Composable
    private fun Section(settings: AppSettings, onSettingsChange: (Any?) -> Any?, mode: Int) {
        SettingsContent(settings, onSettingsChange, mode)(currentComposer, 0)
    }

    /** A row with a title and an optional subtitle; tapping it runs [onClick] when there is one. */
    @Composable
    private fun LinkRow(title: String, subtitle: String?, onClick: (() -> Any?)?) {
        ListItem(
            headlineContent = { Text(title) },
            supportingContent = subtitle?.let { { Text(it) } },
            modifier = if (onClick != null) Modifier.clickable { onClick() } else Modifier,
        )
    }

    /** The font scale slider (0.8 to 1.4); each step goes through StateUpdateHandler 3 (FloatSettingUpdater). */
    @Composable
    private fun FontScale(settings: AppSettings, onSettingsChange: (Any?) -> Any?) {
        val scale = remember(settings.fontScale) { mutableStateOf<Any?>(settings.fontScale) }
        val onScale = remember(onSettingsChange, scale) { StateUpdateHandler(onSettingsChange, scale, 3) }
        Column(Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
            Text(stringResource(R.string.settings_font_scale, scale.value as Float), style = MaterialTheme.typography.bodyLarge)
            Slider(scale.value as Float, { onScale(it) }, valueRange = 0.8f..1.4f, steps = 5)
        }
    }

    /** The debug logging switch; a change is stored by SettingsLoader in the settings DataStore. */
    @Composable
    private fun DebugLogging(settings: AppSettings) {
        val context = LocalContext.current
        val store = remember(context) { SettingsRepository(context.applicationContext) }
        val scope = rememberCoroutineScope()
        // ActionTask kind 17 flips this state and stores the new value through SettingsLoader.
        val enabled = remember(settings.debugLogging) { mutableStateOf(settings.debugLogging) }
        Column(Modifier.padding(horizontal = 16.dp)) {
            SettingsScreensKt.switchPreference(
                stringResource(R.string.settings_debug_logging), stringResource(R.string.settings_debug_logging_desc),
                enabled.value, { app.chat2.ActionTask(scope, enabled, store, 17).invoke() }, currentComposer, 0,
            )
        }
    }

    /** "N configured" for a list that may not be loaded yet (then 0). */
    @Composable
    private fun configured(list: List<*>?): String = stringResource(R.string.models_count_configured, list?.size ?: 0)

    /** The installed version name, "" when the package has none. */
    @Composable
    private fun versionName(): String {
        val context = LocalContext.current
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
