/*
 * Builds the composable content lambdas for three cards: the action row of a code block header, a
 * workspace environment card and a workspace command card. Each function takes its state holders
 * as MutableState from the caller and returns a RowScope or ColumnScope lambda that reads and
 * writes those holders directly, so the caller owns the state and decides how long it lives. The
 * environment card sends install and reinstall requests to WorkspaceManager and draws the
 * RootfsInstallProgress it is given. The command card runs runCommand in the caller's scope and
 * writes the returned text into output, which then appears under a divider.
 */
package app.richtext

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Code
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.OpenInNew
import androidx.compose.material.icons.filled.Terminal
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.workspace.WorkspaceEntity
import workspace.InstallState
import workspace.RootfsInstallProgress
import workspace.WorkspaceManager
import app.workspace.WorkspaceScreens
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Header actions of a code block card: copy, source/preview toggle and an optional external preview. */
fun codeBlockHeaderActions(
    palette: InlinePalette,
    clipboard: ClipboardManager,
    code: String,
    context: Context,
    onPreview: ((String, Boolean) -> Unit)?,
    darkTheme: Boolean,
    showSource: MutableState<Boolean>,
): @Composable RowScope.() -> Unit = {
    CodeHeaderAction(
        Icons.Filled.ContentCopy,
        stringResource(R.string.copy),
        palette.iconTint,
        { copyToClipboard(clipboard, code, context) },
    )
    val toggleIcon = if (showSource.value) Icons.Filled.Visibility else Icons.Filled.Code
    CodeHeaderAction(
        toggleIcon,
        stringResource(if (showSource.value) R.string.mermaid_show_preview else R.string.mermaid_view_source),
        palette.iconTint,
        { showSource.value = !showSource.value },
    )
    if (onPreview != null) {
        // The external preview action appears only when a callback is passed. It receives the raw
        // code and the darkTheme flag, and does not depend on the source/preview toggle.
        CodeHeaderAction(
            Icons.Filled.OpenInNew,
            stringResource(R.string.mermaid_preview_action),
            palette.iconTint,
            { onPreview(code, darkTheme) },
        )
    }
}

/** Content of the workspace environment card: status, rootfs URL field, install button and install progress. */
fun workspaceEnvCardContent(
    context: Context,
    rootfs: WorkspaceEntity?,
    installing: Boolean,
    workspaceManager: WorkspaceManager,
    workspaceId: String,
    rootfsInstallProgress: RootfsInstallProgress?,
    source: MutableState<String>,
): @Composable ColumnScope.() -> Unit = {
    Column(modifier = Modifier.padding(14.dp)) {
        Text(
            text = stringResource(R.string.workspace_env_section),
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.titleSmall,
        )
        Spacer(modifier = Modifier.height(4.dp))
        // A null rootfs falls back to "DISABLED" for both label and color, so a workspace with no
        // entity looks the same as a disabled one.
        Text(
            text = WorkspaceScreens.statusLabel(context, rootfs?.shellStatus ?: "DISABLED"),
            color = WorkspaceScreens.statusColor(rootfs?.shellStatus ?: "DISABLED"),
            style = MaterialTheme.typography.bodySmall,
        )
        // Only the exact status string "READY" selects the reinstall branch. Any other status, or
        // a null rootfs, shows the install field directly.
        if (rootfs?.shellStatus == "READY") {
            // The expand flag is remembered inside this branch, so it starts collapsed whenever
            // the branch enters composition. A status that leaves READY and comes back resets it
            // to false.
            val showSourceBody = remember { mutableStateOf(false) }
            Spacer(modifier = Modifier.height(4.dp))
            TextButton(
                onClick = { showSourceBody.value = !showSourceBody.value },
                content = WorkspaceScreens.reinstallToggleContent,
            )
            if (showSourceBody.value) {
                Spacer(modifier = Modifier.height(6.dp))
                // This field and the install field both edit the same source holder, so a URL
                // typed before installing is still there when the reinstall form is opened.
                OutlinedTextField(
                    value = source.value,
                    onValueChange = { source.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = WorkspaceScreens.reinstallUrlLabel,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri),
                    singleLine = true,
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The button is disabled while an install runs or the URL is empty or whitespace
                // only. The URL is passed untrimmed, exactly as typed.
                Button(
                    onClick = { workspaceManager.reinstallRootfs(workspaceId, source.value) },
                    enabled = !installing && !source.value.isBlank(),
                ) {
                    // The reinstall flag lets the shared label tell a reinstall apart from a first
                    // install, and the installing flag reflects the running state.
                    WorkspaceScreens.InstallButtonLabel(installing = installing, reinstall = true)
                }
            }
        } else {
            Spacer(modifier = Modifier.height(8.dp))
            // Shown for every non-READY status, so a first install needs no extra tap, unlike the
            // collapsed reinstall form.
            OutlinedTextField(
                value = source.value,
                onValueChange = { source.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = WorkspaceScreens.rootfsUrlLabel,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri),
                singleLine = true,
            )
            Spacer(modifier = Modifier.height(8.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Uses the same enable rule as the reinstall button, but calls installRootfs
                // instead of reinstallRootfs.
                Button(
                    onClick = { workspaceManager.installRootfs(workspaceId, source.value) },
                    enabled = !installing && !source.value.isBlank(),
                ) {
                    WorkspaceScreens.InstallButtonLabel(installing = installing, reinstall = false)
                }
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        if (rootfsInstallProgress != null) {
            // Together with the spacer above, this gives 16dp of space before the progress block
            // when progress exists; with no progress, only 8dp remains.
            Spacer(modifier = Modifier.height(8.dp))
            when (rootfsInstallProgress.stage) {
                InstallState.DOWNLOADING -> {
                    // Sizes are shown in whole MiB by integer division. For example, 52,428,800
                    // bytes read of 104,857,600 total reads as 50 of 100, and anything under 1 MiB
                    // shows as 0.
                    val total = rootfsInstallProgress.totalBytes
                    // A null or non-positive total selects the text without a total and also
                    // suppresses the progress bar below, which avoids dividing by zero.
                    val text = if (total != null && total > 0L) {
                        stringResource(
                            R.string.workspace_downloading_total,
                            rootfsInstallProgress.bytesRead / 1024 / 1024,
                            total / 1024 / 1024,
                        )
                    } else {
                        stringResource(
                            R.string.workspace_downloading,
                            rootfsInstallProgress.bytesRead / 1024 / 1024,
                        )
                    }
                    Text(
                        text = text,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    if (total != null && total > 0L) {
                        // The fraction is computed inside a lambda that the indicator reads, e.g.
                        // 52,428,800 / 104,857,600 gives 0.5.
                        LinearProgressIndicator(
                            progress = { rootfsInstallProgress.bytesRead.toFloat() / total },
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                }
                InstallState.EXTRACTING -> {
                    // A null current entry shows as empty text, and long entry paths are cut to
                    // their first 50 characters so the line stays short.
                    Text(
                        text = stringResource(
                            R.string.workspace_extracting,
                            rootfsInstallProgress.entriesExtracted,
                            (rootfsInstallProgress.currentEntry ?: "").take(50),
                        ),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // The installed message appears only while the caller still passes progress in
                // this stage; once progress is null, the whole block disappears.
                InstallState.INSTALLED -> {
                    Text(
                        text = stringResource(R.string.workspace_env_installed),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }
}

/** Content of the workspace command card: a one-line command field, a run button and the command output. */
fun workspaceCommandCardContent(
    busy: Boolean,
    scope: CoroutineScope,
    workspaceManager: WorkspaceManager,
    workspaceId: String,
    context: Context,
    command: MutableState<String>,
    output: MutableState<String>,
): @Composable ColumnScope.() -> Unit = {
    Column(modifier = Modifier.padding(12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                imageVector = Icons.Filled.Terminal,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
            )
            Spacer(modifier = Modifier.width(6.dp))
            // weight(1f) gives the field all the width left after the icon and the run button, so
            // long commands scroll inside one line.
            Box(modifier = Modifier.weight(1f)) {
                BasicTextField(
                    value = command.value,
                    onValueChange = { command.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = MaterialTheme.typography.bodyMedium.copy(
                        color = MaterialTheme.colorScheme.onSurface,
                        fontFamily = FontFamily.Monospace,
                    ),
                    singleLine = true,
                    decorationBox = { innerTextField ->
                        if (command.value.isEmpty()) {
                            // The hint shows only while the command is empty; a command of only
                            // spaces hides the hint but still keeps the run button disabled.
                            WorkspaceScreens.commandHint()
                        }
                        innerTextField()
                    },
                )
            }
            // The enabled state depends on the busy flag supplied by the caller; this function
            // never sets busy itself.
            TextButton(
                onClick = {
                    scope.launch {
                        // The command value is read when the coroutine runs, and the result
                        // replaces the previous output entirely. The command field is not cleared
                        // afterward.
                        output.value = workspaceManager.runCommand(context, workspaceId, command.value)
                    }
                },
                enabled = !command.value.isBlank() && !busy,
                content = WorkspaceScreens.runButtonContent,
            )
        }
        // Blank output, including whitespace-only results, hides both the divider and the text, so
        // the card stays compact until a command prints something.
        if (!output.value.isBlank()) {
            Spacer(modifier = Modifier.height(8.dp))
            HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = output.value,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodySmall.copy(fontFamily = FontFamily.Monospace),
            )
        }
    }
}
