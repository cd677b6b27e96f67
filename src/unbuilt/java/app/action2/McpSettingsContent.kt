/*
 * Turns launchers, state holders and an MCP server configuration into click callbacks and hands
 * them to prebuilt menu and top-bar icon content. PickerMenuContent passes its seven callbacks to
 * ChatInputComponents.PickerMenu by position, so their order must match that function's
 * parameters. McpSettingsContent places three icon buttons in the caller's row: back, a server
 * action and a toggle.
 */
package app.action2

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.jaltaRix.carter.data.mcp.McpServerConfig
import com.jaltaRix.carter.data.mcp.McpConfigReader
import app.activity.PickerLauncher
import app.config.ConfigCodec
import app.launchers.LauncherCallback
import app.mcp.ui.McpServerCallback
import app.mcp.ui.McpTopBarIcons

@Composable
fun AnimatedVisibilityScope.PickerMenuContent(
    primaryLauncher: PickerLauncher,
    secondaryLauncher: PickerLauncher,
    onAction: () -> Unit,
    onExtraAction: () -> Unit,
    firstToggleState: MutableState<Boolean>,
    secondToggleState: MutableState<Boolean>,
    thirdToggleState: MutableState<Boolean>,
) {
    // Each launcher callback is keyed on its launcher, so a new launcher gets a new callback and
    // the same launcher reuses the remembered one.
    val onPrimaryPick = remember(primaryLauncher) { LauncherCallback(primaryLauncher, 2) }
    val onSecondaryPick = remember(secondaryLauncher) { LauncherCallback(secondaryLauncher, 3) }
    // These three toggles have no key, so each one keeps the state holder it first saw even if the
    // caller later passes a different one.
    val onFirstToggle = remember { StateCallback(7, firstToggleState) }
    val onSecondToggle = remember { StateCallback(8, secondToggleState) }
    val onThirdToggle = remember { StateCallback(9, thirdToggleState) }
    ChatInputComponents.PickerMenu(
        onPrimaryPick,
        onSecondaryPick,
        onAction,
        onFirstToggle,
        onSecondToggle,
        onThirdToggle,
        onExtraAction
    )
}

@Composable
fun RowScope.McpSettingsContent(
    onBack: () -> Unit,
    selectedServer: McpServerConfig,
    codec: ConfigCodec,
    mcpRepository: McpConfigReader,
    context: Context,
    actionState: MutableState<Boolean>,
    toggleState: MutableState<Boolean>,
) {
    IconButton(onClick = onBack, content = McpTopBarIcons.back)
    // The callback is rebuilt when the server, codec, repository or context changes. actionState
    // is not a key, so a new holder alone keeps the old callback.
    val onServerAction = remember(selectedServer, codec, mcpRepository, context) {
        McpServerCallback(selectedServer, codec, actionState, mcpRepository, context)
    }
    IconButton(onClick = onServerAction, content = McpTopBarIcons.confirm)
    // This has no key, so it stays bound to the first toggleState.
    val onToggle = remember { StateCallback(23, toggleState) }
    IconButton(onClick = onToggle, content = McpTopBarIcons.extra)
}
