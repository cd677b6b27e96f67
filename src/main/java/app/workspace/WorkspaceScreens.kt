/*
 * Compose screens for a list of workspaces, one workspace's detail page, its install log and a
 * terminal panel, plus the builder of the proot terminal session those panels run. Both workspace
 * screens collect `repository.workspaces` and find their entries in it. Their buttons and switches
 * launch `WorkspaceManager` calls in the composition's coroutine scope, and the screens redraw
 * only when the flow emits again. The detail screen also reads `InstallTracker.states` for install
 * progress, and it swaps itself for `workspaceLogScreen` while the log is open. `TerminalPanel`
 * hosts a `TerminalView` over a tab's `TerminalSession` with a key bar that writes escape
 * sequences to it, and `statusColor` and `statusLabel` turn the status strings into the colour and
 * text both screens show.
 */
package app.workspace

import android.content.Context
import android.graphics.Typeface
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.isSystemInDarkTheme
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
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.workspace.WorkspaceEntity
import com.termux.terminal.TerminalSession
import com.termux.view.TerminalView
import components.ConfirmDialog
import components.TextInputDialog
import components.TopBar
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import storage.InstallState
import storage.InstallTracker
import workspace.WorkspaceManager
import storage.WorkspacePaths
import terminal.SessionListener
import theme.ThemeUtils
import theme.*
import storage.*
import workspace.ProotSetting
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberUpdatedState
import app.debug.ActionHandler
import app.debug.ActionLambda
import java.io.File
import java.nio.file.Files

/**
 * Lists the workspaces as cards, or shows a hint when there are none. Three pieces of local state
 * open the rename, create and delete dialogs, which are drawn after the Scaffold so they sit on
 * top of it. Creating a workspace only hands the typed name to `onCreateConfirm`; the caller does
 * the work.
 */
@Composable
fun workspaceListScreen(
    repository: WorkspaceManager,
    onBack: () -> Unit,
    onCreate: () -> Unit,
    onWorkspaceClick: (WorkspaceEntity) -> Unit,
    onCreateConfirm: (String) -> Unit
) {
    // This scope belongs to the composition, so a rename or delete it launched is cancelled if the
    // screen leaves before the call finishes.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Because the initial value is an empty list, the empty hint shows until the repository's
    // first emission, even when workspaces exist.
    val workspaces by repository.workspaces.collectAsState(initial = emptyList())
    // A non-null target means that dialog is open for that entity, and setting it back to null
    // closes the dialog.
    var renameTarget by remember { mutableStateOf<WorkspaceEntity?>(null) }
    var deleteTarget by remember { mutableStateOf<WorkspaceEntity?>(null) }
    var showCreateDialog by remember { mutableStateOf(false) }
    Scaffold(
        topBar = { TopBar(stringResource(R.string.workspace_title), onBack) },
        floatingActionButton = {
            ExtendedFloatingActionButton(
                onClick = { showCreateDialog = true },
                icon = { Icon(Icons.Outlined.Add, contentDescription = null) },
                text = { Text(stringResource(R.string.workspace_create)) }
            )
        }
    ) { padding ->
        if (workspaces.isEmpty()) {
            Column(
                modifier = Modifier.fillMaxSize().padding(padding).padding(24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(stringResource(R.string.workspace_empty_hint), style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        } else {
            LazyColumn(modifier = Modifier.padding(padding)) {
                // Keying items by id keeps each card tied to its workspace across reorders;
                // LazyColumn rejects two items with the same key, so ids must be unique in the
                // list.
                items(workspaces, key = { it.id }) { workspace ->
                    Card(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp).clickable { onWorkspaceClick(workspace) },
                        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant),
                        shape = RoundedCornerShape(16.dp),
                        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
                    ) {
                        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                            // The dot and the status text below use the same `statusColor`, so a
                            // BROKEN workspace shows its dot and its label in the danger colour.
                            Box(modifier = Modifier.size(10.dp).clip(CircleShape).background(statusColor(workspace.status)))
                            Spacer(Modifier.width(12.dp))
                            // `weight(1f)` gives the name column all the width left over, which
                            // keeps the edit and delete buttons at the right edge.
                            Column(modifier = Modifier.weight(1f)) {
                                Text(workspace.name, style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.SemiBold), color = MaterialTheme.colorScheme.onSurface)
                                Text(statusLabel(context, workspace.status), style = MaterialTheme.typography.labelMedium, color = statusColor(workspace.status))
                            }
                            IconButton(onClick = { renameTarget = workspace }) {
                                Icon(Icons.Outlined.Edit, contentDescription = null)
                            }
                            IconButton(onClick = { deleteTarget = workspace }) {
                                Icon(Icons.Outlined.Delete, contentDescription = null, tint = MaterialTheme.colorScheme.error)
                            }
                        }
                    }
                }
            }
        }
    }
    // The delegated state is copied into a local val so the null check can smart-cast it, and so
    // the dialog's lambdas keep this entity after `renameTarget` is cleared.
    val renaming = renameTarget
    if (renaming != null) {
        TextInputDialog(
            title = stringResource(R.string.rename),
            label = stringResource(R.string.common_name),
            onConfirm = { name ->
                scope.launch { repository.rename(context, renaming.id, name.trim()) }
                renameTarget = null
            },
            onDismiss = { renameTarget = null },
            initialValue = renaming.name
        )
    }
    // The confirmed name goes to `onCreateConfirm` as typed, with no trimming here; only the
    // validator guards its form.
    if (showCreateDialog) {
        // ActionHandler kind 18 checks the name against the list as of the last emission: a blank
        // or padded name is invalid, a taken one exists; its message shows under the field and
        // keeps OK disabled.
        app.ui.screens.TextInputDialog(
            title = stringResource(R.string.workspace_new),
            label = stringResource(R.string.common_name),
            onConfirm = { name ->
                onCreateConfirm(name)
                showCreateDialog = false
            },
            onDismiss = { showCreateDialog = false },
            confirmText = stringResource(R.string.action_ok),
            validate = ActionHandler(context, 18, rememberUpdatedState(workspaces)) as (String) -> String?
        )
    }
    // Same pattern as rename: the local copy keeps the id for the launched `delete` while
    // `deleteTarget` is reset to close the dialog.
    val deleting = deleteTarget
    if (deleting != null) {
        ConfirmDialog(
            message = deleting.name,
            onConfirm = {
                scope.launch { repository.delete(context, deleting.id) }
                deleteTarget = null
            },
            onDismiss = { deleteTarget = null },
            title = stringResource(R.string.item_workspace)
        )
    }
}

/**
 * The workspace is looked up by id on every emission, so it is null before the first emission or
 * after a deletion. In that case the status reads "MISSING", the switches show off, and the chat
 * button does nothing.
 */
@Composable
fun workspaceDetailScreen(
    repository: WorkspaceManager,
    workspaceId: String,
    onBack: () -> Unit,
    onOpenTerminal: () -> Unit,
    onOpenChat: (WorkspaceEntity) -> Unit = {},
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val workspaces by repository.workspaces.collectAsState(initial = emptyList())
    val workspace = workspaces.find { it.id == workspaceId }
    // An editable default rootfs archive URL. `remember` has no key, so any edit is lost once the
    // screen leaves composition.
    var rootfsUrl by remember {
        mutableStateOf("https://cdimage.ubuntu.com/ubuntu-base/releases/24.04/release/ubuntu-base-24.04.3-base-arm64.tar.gz")
    }
    // `InstallTracker.states` is a map keyed by workspace id; with no entry the state is null,
    // which counts as not installing.
    val installState = InstallTracker.states.collectAsState().value[workspaceId]
    val installing = installState is InstallState.Running
    // Progress exists only while the state is Running; the bar falls back to 0 when it is null.
    val progress = (installState as? InstallState.Running)?.progress
    var command by remember { mutableStateOf("") }
    var commandOutput by remember { mutableStateOf("") }
    // These two stay as `MutableState` objects rather than delegated vars because they are passed
    // to `ActionLambda`, which reads the package name and writes the message.
    val newPackage = remember { mutableStateOf("") }
    val packageMessage = remember { mutableStateOf<String?>(null) }
    var showLog by remember { mutableStateOf(false) }
    // Keyed on the install state, so the toast shows once each time a new Failed value arrives,
    // not on every recomposition.
    LaunchedEffect(installState) {
        if (installState is InstallState.Failed) {
            Toast.makeText(context, installState.message, Toast.LENGTH_LONG).show()
        }
    }
    // The install log of this workspace (the lines RootfsInstaller writes), in place of the detail.
    if (showLog) {
        // While the log is open, back closes it and returns to the detail view instead of leaving
        // the screen.
        BackHandler { showLog = false }
        // The rootfs path is given only when the workspace is known, and a BROKEN status makes the
        // log screen treat the run as a repair. The return skips the whole detail layout.
        workspaceLogScreen(workspaceId, workspace?.name, workspace?.let { repository.cache.linuxDir(it.root).path }, { showLog = false }, workspace?.status == "BROKEN")
        return
    }
    Column(
        modifier = Modifier.fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(WindowInsets.statusBars.asPaddingValues())
            .imePadding()
    ) {
        TopBar(workspace?.name ?: stringResource(R.string.workspace_title), onBack)
        Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp)) {
            Spacer(Modifier.height(8.dp))
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)
            ) {
                Column(modifier = Modifier.padding(12.dp)) {
                    // A null workspace is shown as "MISSING"; `statusLabel` maps any unknown
                    // status to the same missing text.
                    val status = workspace?.status ?: "MISSING"
                    Text(statusLabel(context, status), color = statusColor(status), style = MaterialTheme.typography.bodyMedium)
                    if (installing) {
                        LinearProgressIndicator(progress = { progress?.fraction ?: 0f }, modifier = Modifier.fillMaxWidth().padding(top = 8.dp))
                    }
                    OutlinedTextField(
                        value = rootfsUrl,
                        onValueChange = { rootfsUrl = it },
                        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                        enabled = !installing,
                        singleLine = true
                    )
                    // `install` is called directly, not through the scope. While a Running state
                    // exists, the URL field and this button are disabled, so the URL cannot change
                    // under a running install.
                    Button(
                        onClick = { repository.install(context, workspaceId, rootfsUrl) },
                        modifier = Modifier.padding(top = 8.dp),
                        enabled = !installing
                    ) {
                        Text(stringResource(R.string.action_ok))
                    }
                    // The log button stays enabled during an install so progress can be watched.
                    Button(onClick = { showLog = true }, modifier = Modifier.padding(top = 8.dp)) {
                        Text(stringResource(R.string.workspace_install_log))
                    }
                }
            }
            Spacer(Modifier.height(16.dp))
            Text(
                stringResource(R.string.workspace_terminal_section),
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.titleSmall
            )
            Button(onClick = onOpenTerminal, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.workspace_terminal_section))
            }
            // A new chat bound to this workspace (SetupTask action 3).
            Button(onClick = { workspace?.let(onOpenChat) }, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.workspace_open_chat))
            }
            Row(modifier = Modifier.fillMaxWidth().padding(top = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.workspace_shell_compat_mode), modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
                // `checked` comes from the stored entity, so after a toggle the switch moves only
                // when `setShellCompatibilityMode` has saved and the flow has emitted the changed
                // workspace.
                Switch(
                    checked = workspace != null && workspace.shellCompatibilityMode,
                    onCheckedChange = { checked -> scope.launch { repository.setShellCompatibilityMode(workspaceId, checked) } }
                )
            }
            Spacer(Modifier.height(6.dp))
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)
            ) {
                Column(modifier = Modifier.padding(12.dp)) {
                    OutlinedTextField(
                        value = command,
                        onValueChange = { command = it },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !installing,
                        singleLine = true,
                        textStyle = TextStyle(fontFamily = FontFamily.Monospace)
                    )
                    // Each tap launches its own `runCommand`, and `commandOutput` is replaced by
                    // whichever call finishes last. A blank command keeps the button disabled.
                    Button(
                        onClick = { scope.launch { commandOutput = repository.runCommand(context, workspaceId, command) } },
                        modifier = Modifier.padding(top = 8.dp),
                        enabled = !installing && command.isNotBlank()
                    ) {
                        Text(stringResource(R.string.action_ok))
                    }
                    // An empty result hides the output text entirely.
                    if (commandOutput.isNotEmpty()) {
                        Text(commandOutput, modifier = Modifier.padding(top = 8.dp), fontFamily = FontFamily.Monospace, style = MaterialTheme.typography.bodySmall)
                    }
                    // A package installed by the rootfs's package manager (ActionLambda mode 5); the
                    // message tells how it ended.
                    OutlinedTextField(
                        value = newPackage.value,
                        onValueChange = { newPackage.value = it },
                        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                        enabled = !installing,
                        singleLine = true,
                        label = { Text(stringResource(R.string.workspace_package)) }
                    )
                    // The click handler is an `ActionLambda` object built from the package field,
                    // scope, repository and message state, and it is invoked as a plain
                    // no-argument click.
                    Button(onClick = ActionLambda(scope, newPackage, repository, workspaceId, context, packageMessage), modifier = Modifier.padding(top = 8.dp), enabled = !installing) {
                        Text(stringResource(R.string.action_ok))
                    }
                    // The package message appears only once `ActionLambda` has set it to a
                    // non-null string.
                    packageMessage.value?.let { Text(it, modifier = Modifier.padding(top = 8.dp), style = MaterialTheme.typography.bodySmall) }
                }
            }
            Spacer(Modifier.height(16.dp))
            Text(
                stringResource(R.string.workspace_approval_section),
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.titleSmall
            )
            Spacer(Modifier.height(6.dp))
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)
            ) {
                Row(modifier = Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(stringResource(R.string.workspace_approval_section), modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
                    // Same read-from-flow pattern as the compatibility switch: toggling launches
                    // `setRequireApproval`, and the switch follows the next emission.
                    Switch(
                        checked = workspace != null && workspace.requireApproval,
                        onCheckedChange = { checked -> scope.launch { repository.setRequireApproval(workspaceId, checked) } }
                    )
                }
            }
            Spacer(Modifier.height(6.dp))
            // The Read / Write / Run switches (app.lambda.ChatOps kind 7, toolApprovals "category:*").
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)
            ) {
                // This card's content is drawn by `ChatOps`, which receives the possibly null
                // workspace together with the scope and repository.
                app.lambda.ChatOps(workspace, scope, repository, workspaceId, 7).invoke(null, currentComposer, 0)
            }
            // Bottom space so the last card can scroll clear of the screen edge.
            Spacer(Modifier.height(40.dp))
        }
    }
}

/**
 * Shows the install or repair log for one workspace in a dark theme. The log entry is chosen by
 * `workspaceName`, with null standing for the empty key, and `rootfsPath` is used only as the top
 * bar title.
 */
@Composable
fun workspaceLogScreen(workspaceId: String?, workspaceName: String?, rootfsPath: String?, onBack: () -> Unit, isRepair: Boolean) {
    val context = LocalContext.current
    var errorMessage by remember { mutableStateOf<String?>(null) }
    var resultMessage by remember { mutableStateOf<String?>(null) }
    // The mapped flow picks this workspace's entry out of the shared logs map, using a fresh empty
    // `InstallLog` when the map has no entry for the key.
    val log by remember {
        val key = workspaceName ?: ""
        InstallLogStore.logs.map { it[key] ?: InstallLog() }
    }.collectAsState(initial = InstallLog())
    // `InstallLogStore.start` runs when the screen appears and again whenever the name changes,
    // passing along whether this is a repair.
    LaunchedEffect(workspaceName) {
        InstallLogStore.start(context, workspaceName, isRepair)
    }
    // The outer scheme is captured before the override so the dark scheme keeps the app's primary
    // colours and only the background and surface turn black.
    val colorScheme = MaterialTheme.colorScheme
    // Log output is shown on a black background
    MaterialTheme(
        colorScheme = darkColorScheme(
            primary = colorScheme.primary,
            onPrimary = colorScheme.onPrimary,
            primaryContainer = colorScheme.primaryContainer,
            onPrimaryContainer = colorScheme.onPrimaryContainer,
            background = Color.Black,
            surface = Color.Black
        )
    ) {
        // Error and result are copied on each new log value, so a log whose error is null also
        // clears a message shown earlier.
        LaunchedEffect(log) {
            errorMessage = log.error
            resultMessage = log.result
        }
        Column(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
            TopBar(rootfsPath ?: "", onBack)
            Text(if (isRepair) stringResource(R.string.workspace_repairing, workspaceName ?: "") else stringResource(R.string.workspace_creating, workspaceName ?: ""))
            // `weight(1f)` gives the log text the remaining height and its own scroll, which keeps
            // the error and result messages pinned below it.
            Text(
                log.lines.joinToString("\n"),
                modifier = Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState()).padding(12.dp),
                color = Color.White,
                fontFamily = FontFamily.Monospace,
                style = MaterialTheme.typography.bodySmall
            )
            errorMessage?.let { Text(it, modifier = Modifier.padding(12.dp), color = MaterialTheme.colorScheme.error) }
            resultMessage?.let { Text(it, modifier = Modifier.padding(12.dp)) }
        }
    }
}

/**
 * Hosts a Termux `TerminalView` for one tab's session with a key bar under it. The text size is
 * 12sp converted to pixels, because the view takes pixels.
 */
@Composable
fun TerminalPanel(tab: WorkspaceTerminalTab, modifier: Modifier, onInput: (String) -> Unit) {
    val context = LocalContext.current
    val textSize = with(LocalDensity.current) { 12.sp.roundToPx() }
    val typeface = Typeface.MONOSPACE
    // Ctrl and Alt toggles are remembered per tab id, so switching tabs starts the new tab with
    // both released.
    val ctrlOn = remember(tab.id) { mutableStateOf(false) }
    val altOn = remember(tab.id) { mutableStateOf(false) }
    val client = remember(tab.id) { WorkspaceTerminalViewClient(context) }
    // Copied into the client on every recomposition, so the view client sees the current toggle
    // state whenever a key bar press recomposes the panel.
    client.ctrlDown = ctrlOn.value
    client.altDown = altOn.value
    // Keyed on the tab id and client: the client points at this tab's session while shown, and is
    // cleared when the tab changes or the panel leaves, so it never keeps an old session.
    DisposableEffect(tab.id, client) {
        client.session = tab.session
        onDispose { client.session = null }
    }
    Column(modifier = modifier) {
        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
            // The factory runs once. update reattaches this tab's client and tab.session because
            // the same TerminalView is reused when the tab changes.
            AndroidView(
                factory = { viewContext ->
                    TerminalView(viewContext, null).apply {
                        setTerminalViewClient(client)
                        setTypeface(typeface)
                        setTextSize(textSize)
                        attachSession(tab.session)
                    }
                },
                modifier = Modifier.fillMaxSize(),
                update = { view ->
                    view.setTextSize(textSize)
                    view.setTerminalViewClient(client)
                    view.attachSession(tab.session)
                }
            )
            // Once the tab's process has finished, a faint notice is laid over the bottom of the
            // view while its last output stays visible.
            if (tab.finished) {
                Text(
                    stringResource(R.string.workspace_terminal_exited),
                    modifier = Modifier.align(Alignment.BottomCenter).padding(12.dp),
                    color = Color.DarkGray.copy(alpha = 0.7f),
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
        // Key bar text is written straight to the tab's session. Ctrl and Alt only flip the
        // remembered toggles.
        KeyBar(ctrlOn.value, altOn.value, { ctrlOn.value = !ctrlOn.value }, { altOn.value = !altOn.value }, { text -> tab.session.write(text) })
    }
}

/**
 * A horizontally scrolling row of extra terminal keys; the row scrolls when the keys are wider
 * than the screen.
 */
@Composable
fun KeyBar(ctrlActive: Boolean, altActive: Boolean, onCtrl: () -> Unit, onAlt: () -> Unit, onInput: (String) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = 8.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // ESC sends the single escape byte (0x1B) and TAB sends a tab character.
        KeyButton("ESC") { onInput("\u001b") }; KeyButton("TAB") { onInput("\t") }
        // CTRL and ALT send nothing themselves; `active` highlights them while their toggle is on.
        KeyButton("CTRL", ctrlActive, onCtrl); KeyButton("ALT", altActive, onAlt)
        KeyButton("-") { onInput("-") }; KeyButton("/") { onInput("/") }; KeyButton("|") { onInput("|") }
        // Standard xterm cursor sequences in normal cursor mode: ESC [ D is left, B down, A up and
        // C right.
        KeyButton("←") { onInput("\u001b[D") }; KeyButton("↓") { onInput("\u001b[B") }; KeyButton("↑") { onInput("\u001b[A") }; KeyButton("→") { onInput("\u001b[C") }
        // ESC [ H and ESC [ F are the xterm Home and End sequences.
        KeyButton("HOME") { onInput("\u001b[H") }; KeyButton("END") { onInput("\u001b[F") }
    }
}

/**
 * A clickable label styled as a key; when `active` is true it uses primary colours, otherwise a
 * faint 12% onSurface tint.
 */
@Composable
fun KeyButton(text: String, active: Boolean = false, onClick: () -> Unit) {
    val background = if (active) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.12f)
    val textColor = if (active) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.9f)
    Text(
        text,
        modifier = Modifier.background(background, RoundedCornerShape(6.dp))
            .clickable(onClick = onClick).padding(horizontal = 12.dp, vertical = 8.dp),
        color = textColor,
        style = MaterialTheme.typography.labelMedium
    )
}

/**
 * Builds a `TerminalSession` that runs a login shell inside the workspace's rootfs under proot.
 * The proot binary comes from the app's native library directory, and the workspace directory is
 * bound to /workspace. `disableSeccomp` adds the proot switch that turns seccomp off.
 */
fun createProotSession(context: Context, root: String, client: SessionListener, disableSeccomp: Boolean): TerminalSession {
    val appContext = context.applicationContext
    val nativeLibDir = File(appContext.applicationInfo.nativeLibraryDir)
    val proot = ProotSetting.executable(nativeLibDir)
    // The workspace directories are created before their paths are used as bind sources and as the
    // session's working directory.
    WorkspacePaths.get(context).ensureDirs(root)
    val workspaceDir = WorkspacePaths.get(context).workspaceDir(root)
    val rootfsDir = WorkspacePaths.get(context).rootfsDir(root)
    val skillsDir = File(appContext.filesDir, "skills")
    // `--root-id` makes the guest see uid 0, `-r` sets the guest root, `-w` the starting
    // directory, and each `-b` binds a host path (host:guest) into the guest.
    val args = arrayListOf(
        "--root-id",
        "--link2symlink",
        "--kill-on-exit",
        "-r",
        rootfsDir.absolutePath,
        "-w",
        "/workspace",
        "-b",
        workspaceDir.absolutePath + ":/workspace"
    )
    // The skills directory is bound only when it exists on the host.
    if (skillsDir.exists()) {
        args.add("-b")
        args.add(skillsDir.absolutePath + ":/skills")
    }
    // /dev, /proc and /sys are bound at the same path, each only if the host has it.
    for (path in listOf("/dev", "/proc", "/sys")) {
        if (File(path).exists()) {
            args.add("-b")
            args.add(path)
        }
    }
    // Use bash when the rootfs has it (as a file or a symlink), otherwise sh
    val bash = File(rootfsDir, "bin/bash")
    // The symlink check is needed because `isFile` follows links on the host. A rootfs bin/bash
    // pointing to an absolute path such as /usr/bin/bash resolves outside the rootfs, so `isFile`
    // would report false even though bash exists in the guest.
    val shell = if (!bash.isFile && !Files.isSymbolicLink(bash.toPath())) "/bin/sh" else "/bin/bash"
    // `env -i` starts the guest shell with an empty environment plus this fixed set, so no host
    // variables leak into the guest; `-l` makes it a login shell.
    args.addAll(
        listOf(
            "/usr/bin/env", "-i", "HOME=/root",
            "PATH=/usr/local/sbin:/usr/local/bin:/usr/sbin:/usr/bin:/sbin:/bin", "TERM=xterm-256color",
            "LANG=C.UTF-8", "LC_ALL=C.UTF-8", "USER=root", "SHELL=$shell", shell, "-l"
        )
    )
    // This environment is for the proot process on the host: the loader library, and a temp
    // directory for proot and for programs it starts.
    val env = buildList {
        add("PROOT_LOADER=" + File(context.applicationContext.applicationInfo.nativeLibraryDir, "libproot_loader.so").absolutePath)
        add("PROOT_TMP_DIR=" + WorkspacePaths.get(context).tmpDir(root).absolutePath)
        add("TMPDIR=" + WorkspacePaths.get(context).tmpDir(root).absolutePath)
        if (disableSeccomp) {
            add("PROOT_NO_SECCOMP=1")
        }
    }
    // The proot binary is the executable, started in the host workspace directory; session events
    // go to client.
    // The terminal library execs the program with args as argv, so argv[0] comes first.
    args.add(0, proot.absolutePath)
    // Program, working directory, argv and environment are passed to the session after
    // `ProotSetting` processes the argument and environment lists.
    return TerminalSession(proot.absolutePath, workspaceDir.absolutePath, ProotSetting.options(args).toTypedArray(), ProotSetting.environment(env).toTypedArray(), client)
}

/**
 * Maps a status string to a display colour, using theme overrides when they exist. BROKEN uses the
 * danger colour, INSTALLING and DISABLED use the warning colour, and everything else is neutral.
 */
@Composable
fun statusColor(status: String): Color {
    val context = LocalContext.current
    val dark = isSystemInDarkTheme()
    // Keyed on the theme revision and dark mode, so the colour table is reloaded only when the
    // theme changes or the system switches between light and dark.
    val colors = remember(ThemeUtils.revision.intValue, dark) {
        ThemeUtils.colors(context)[if (dark) "dark" else "light"] ?: emptyMap()
    }
    // Each themed colour falls back when its key is missing: error for danger, and a fixed amber
    // (lighter in dark mode) for warning.
    return when (status) {
        "BROKEN" -> ThemeUtils.color(colors, "workspaceDanger", MaterialTheme.colorScheme.error)
        "INSTALLING", "DISABLED" -> ThemeUtils.color(colors, "workspaceWarning", Color(if (dark) 0xFFFFCA5C else 0xFF8A5A00))
        else -> MaterialTheme.colorScheme.onSurfaceVariant
    }
}

/**
 * Only READY, INSTALLING and BROKEN have their own text. Any other value, DISABLED included, reads
 * as missing, so a DISABLED workspace shows the warning colour with the missing label.
 */
fun statusLabel(context: Context, status: String): String = when (status) {
    "READY" -> context.getString(R.string.workspace_status_ready)
    "INSTALLING" -> context.getString(R.string.workspace_status_installing)
    "BROKEN" -> context.getString(R.string.workspace_status_broken)
    else -> context.getString(R.string.workspace_status_missing)
}
