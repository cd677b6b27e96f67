package app.mcp.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.currentComposer
import app.chat3.ContentLambda
import screens.ChatViewModel
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.jaltaRix.carter.R
import app.mcp.BuiltinTools
import com.jaltaRix.carter.data.mcp.McpConfigReader
import com.jaltaRix.carter.data.mcp.McpServerConfig
import com.jaltaRix.carter.data.mcp.McpTool
import com.jaltaRix.carter.data.mcp.McpToolPermission
import kotlinx.coroutines.CoroutineScope

// The items ToolListContent places in its LazyColumn, and the labels EmptyToolsContent uses.
// ServerHeaderSection, ToolsFooterSection, ToolsPickerHeader, NoToolsMessage and
// AddServerButtonLabel draw the first commit's forms: app.chat3.ContentLambda kind 6 and
// screens/ChatViewModel.kt kinds 14, 17, 18 and 16.

/** "Add server" with a leading plus icon, for buttons (screens.ChatViewModel kind 16). */
@Composable
fun RowScope.AddServerButtonLabel() {
    ChatViewModel(16).invoke(this, currentComposer, 0)
}

/** The empty state as a card: title, hint and the add-server button. */
@Composable
fun EmptyToolsCard(onAddServer: () -> Unit) {
    Card(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(stringResource(R.string.mcp_empty_title), fontWeight = FontWeight.Medium, style = MaterialTheme.typography.titleMedium)
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                stringResource(R.string.mcp_empty_hint),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
            Spacer(modifier = Modifier.height(12.dp))
            Button(onClick = onAddServer) { AddServerButtonLabel() }
        }
    }
}

/**
 * The file tools need all-files access: while it is not granted, a card that opens the system page
 * granting it (app.chat3.ContentLambda kind 6).
 */
@Composable
fun LazyItemScope.ServerHeaderSection(context: Context) {
    ContentLambda(6, context).invoke(this, currentComposer, 0)
}

/** "n tools" over the main list; [toolsState] holds the listed tools. */
@Composable
fun ToolsHeaderSection(toolsState: MutableState<*>) {
    Text(
        stringResource(R.string.mcp_tools_count, (toolsState.value as List<*>).size),
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
        style = MaterialTheme.typography.labelLarge
    )
}

/** Space under the last item, so it can scroll clear of the screen's bottom edge (screens.ChatViewModel kind 14). */
@Composable
fun LazyItemScope.ToolsFooterSection() {
    ChatViewModel(14).invoke(this, currentComposer, 0)
}

/** The hint above the group picker (screens.ChatViewModel kind 17). */
@Composable
fun LazyItemScope.ToolsPickerHeader() {
    ChatViewModel(17).invoke(this, currentComposer, 0)
}

/** Shown when the open group has no tools (screens.ChatViewModel kind 18). */
@Composable
fun LazyItemScope.NoToolsMessage() {
    ChatViewModel(18).invoke(this, currentComposer, 0)
}

/**
 * One group of the picker. [serverTools] holds the groups as Pair(server, its tools); the group
 * of the server whose id is [server] shows as a card (name, URL, tool count), and a click opens
 * it by storing its index in [selectedTool].
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ServerPickerItem(server: String, serverTools: List<Any?>, selectedTool: MutableState<*>) {
    val index = serverTools.indexOfFirst { ((it as Pair<*, *>).first as McpServerConfig).id == server }
    val group = serverTools[index] as Pair<McpServerConfig, List<McpTool>>
    McpBuiltinGroupCard(
        title = group.first.name,
        subtitle = group.first.url,
        groupCount = group.second.size,
        modifier = Modifier.clickable { (selectedTool as MutableState<Int?>).value = index }
    )
}

/** The title of the open group, held by [selectedServer]. */
@Composable
fun SelectedServerHeader(selectedServer: MutableState<*>) {
    Text(
        selectedServer.value?.toString().orEmpty(),
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.titleMedium
    )
}

/**
 * One tool of the open group with its enable and approval switches. [toolsState] holds the stored
 * permissions; a tool without one is enabled and asks for approval.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ToolCardItem(tool: McpTool, toolsState: MutableState<*>, scope: CoroutineScope, mcpServer: McpConfigReader) {
    ToolPermissionItem(tool, toolsState as State<List<McpToolPermission>>, scope, mcpServer, Modifier)
}

/**
 * One tool of the main list: the same card as [ToolCardItem] with [approvalState] as the stored
 * permissions; a click marks it in [selectedTool] and passes it to [onToolClick].
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ToolListItem(
    tool: McpTool,
    onToolClick: (McpTool) -> Unit,
    scope: CoroutineScope,
    mcpServer: McpConfigReader,
    approvalState: MutableState<*>,
    selectedTool: MutableState<*>,
) {
    ToolPermissionItem(
        tool, approvalState as State<List<McpToolPermission>>, scope, mcpServer,
        Modifier.clickable {
            (selectedTool as MutableState<McpTool?>).value = tool
            onToolClick(tool)
        }
    )
}

/** Looks up the tool's permission and builds its switches' save actions (keyed by the tool's server id). */
@Composable
private fun ToolPermissionItem(
    tool: McpTool,
    permissions: State<List<McpToolPermission>>,
    scope: CoroutineScope,
    repository: McpConfigReader,
    modifier: Modifier,
) {
    val permission = permissions.value.firstOrNull { it.toolName == tool.name && it.serverId == tool.serverId }
    // A built-in tool that may run by itself needs no approval until the user asks for it.
    val autoRunnable = tool.builtIn && BuiltinTools.isAutoRunnable(tool.name)
    val onToggle = remember(permissions, tool, scope, repository) {
        McpToolPermissionToggle(scope, permissions, tool, tool.serverId, repository, !autoRunnable)
    }
    val onApproval = remember(permissions, tool, scope, repository) {
        McpToolPermissionSwitch(scope, permissions, tool, tool.serverId, repository)
    }
    ToolPermissionRow(tool, permission, onToggle, onApproval, isBuiltinTool = autoRunnable, approvalControlAvailable = true, modifier = modifier)
}

/**
 * A tool's card: name, description, the enable switch and (when [approvalControlAvailable]) the
 * approval switch. Without a stored [permission] the tool shows enabled, and it asks for approval
 * unless it is a built-in tool that runs by itself.
 */
@Composable
fun ToolPermissionRow(
    tool: McpTool,
    permission: McpToolPermission?,
    onToggle: (Boolean) -> Unit,
    onApproval: (Boolean) -> Unit,
    isBuiltinTool: Boolean,
    approvalControlAvailable: Boolean,
    modifier: Modifier = Modifier,
) {
    Card(modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) {
        ToolCard(
            tool = tool,
            showApproval = approvalControlAvailable,
            enabled = permission?.enabled ?: true,
            onEnabledChange = onToggle,
            approvalRequired = permission?.requireApproval ?: !isBuiltinTool,
            onApprovalChange = onApproval
        )
    }
}
