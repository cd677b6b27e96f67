@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.richtext

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.res.stringResource
import app.lambda.ClipboardAction
import app.settings.ui.ButtonLabelLambda
import app.settings.ui.ContentLambda
import app.workspace.InstallButtonContent
import app.workspace.WorkspaceScreens
import com.jaltaRix.carter.R
import workspace.WorkspaceManager

// The names app/richtext/WorkspaceCardContent.kt calls, joined to the first commit's own pieces.

/** A code card's header button: the compiled IconActionButton (as ChatOps kind 4 calls it). */
@Composable
fun CodeHeaderAction(icon: ImageVector, label: String, tint: Long, onClick: () -> Unit) =
    IconActionButton(icon, label, tint, onClick, currentComposer, 0)

/** Puts [text] on the clipboard and says so in a toast (ClipboardAction, the copy buttons' action). */
fun copyToClipboard(clipboard: ClipboardManager, text: String, context: Context) =
    ClipboardAction(clipboard, text, context, 1).invoke()

/** The workspace status colour ([app.workspace.statusColor]) as a readable caller reads it. */
@Composable
fun WorkspaceScreens.statusColor(status: String): Color = app.workspace.statusColor(status)

/** The reinstall toggle's label (app.settings.ui.ButtonLabelLambda kind 15, "Reinstall"). */
val WorkspaceScreens.reinstallToggleContent: @Composable RowScope.() -> Unit
    get() = { ButtonLabelLambda(15)(this, currentComposer, 0) }

/** The run button's label (ButtonLabelLambda kind 17, "Run"). */
val WorkspaceScreens.runButtonContent: @Composable RowScope.() -> Unit
    get() = { ButtonLabelLambda(17)(this, currentComposer, 0) }

/** The rootfs URL field's label (app.settings.ui.ContentLambda kind 16). */
val WorkspaceScreens.rootfsUrlLabel: @Composable () -> Unit
    get() = { ContentLambda(16)(currentComposer, 0) }

/** The reinstall URL field's label (ContentLambda kind 17, the same text). */
val WorkspaceScreens.reinstallUrlLabel: @Composable () -> Unit
    get() = { ContentLambda(17)(currentComposer, 0) }

/** The install button's label, "Install" or "Installing…" (InstallButtonContent; kind 1 for a reinstall). */
@Composable
fun WorkspaceScreens.InstallButtonLabel(installing: Boolean, reinstall: Boolean) =
    InstallButtonContent(installing, if (reinstall) 1 else 0)(androidx.compose.foundation.layout.RowScopeInstance, currentComposer, 0)

/** The command field's hint, drawn while the field is empty. */
@Composable
fun WorkspaceScreens.commandHint() = Text(
    stringResource(R.string.workspace_command_hint),
    color = MaterialTheme.colorScheme.onSurfaceVariant,
    style = MaterialTheme.typography.bodyMedium,
)

/** Installs the rootfs at [url] into the workspace in the background ([WorkspaceManager.install]). */
fun WorkspaceManager.installRootfs(workspaceId: String, url: String) = install(repository.context, workspaceId, url)

/** Installs the rootfs at [url] again over the installed one ([WorkspaceManager.install]). */
fun WorkspaceManager.reinstallRootfs(workspaceId: String, url: String) = install(repository.context, workspaceId, url)
