/*
 * Draws one lazy list item, chosen by kind. Kind 0 casts the item to McpTool and shows a
 * permission row with remembered toggle and approval callbacks. Any other kind casts it to
 * WorkspaceEntity and shows it inside a rounded card. The three Any? fields are cast differently
 * for each kind, so the caller must pass values of the matching types or composition fails with
 * ClassCastException.
 */
package app.mcp.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.mcp.BuiltinTools
import app.settings.WorkspaceSettings
import androidx.compose.runtime.currentComposer
import app.workspace.WorkspaceCardContent
import com.jaltaRix.carter.data.mcp.McpConfigReader
import com.jaltaRix.carter.data.mcp.McpTool
import com.jaltaRix.carter.data.mcp.McpToolPermission
import com.jaltaRix.carter.data.workspace.WorkspaceEntity
import kotlinx.coroutines.CoroutineScope

// Renders one lazy list item: a tool permission row when kind is 0, otherwise a workspace card.
// For workspace cards the three captured values are the open callback and two UI states.
@Suppress("UNCHECKED_CAST")
class ToolItemContent(
    private val toolList: List<*>,
    private val permissionsState: Any?,
    private val coroutineScope: Any?,
    private val repository: Any?,
    private val kind: Int
) {
    @Composable
    fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        if (kind == 0) {
            val tool = toolList[index] as McpTool
            val serverId = tool.serverId
            val toolName = tool.name
            // Blank ids such as "  " become the empty string, so they match permissions saved
            // under "".
            val safeName = if (serverId.isBlank()) "" else serverId
            val workspace = serverId == "workspace"
            // Workspace tools take their default from WorkspaceSettings.toolApprovalDefaults, and
            // a name missing from that map counts as false.
            val isAuto = if (workspace) {
                WorkspaceSettings.toolApprovalDefaults[toolName] as Boolean? ?: false
            } else {
                // Only a built-in tool may run unasked; an MCP tool asks, as the chat runs it.
                tool.builtIn && BuiltinTools.isAutoRunnable(toolName)
            }
            val permissions = permissionsState as State<List<McpToolPermission>>
            val scope = coroutineScope as CoroutineScope
            val repo = repository as McpConfigReader
            // The row's current permission is the first saved entry with this tool name and the
            // normalised server id, or null if none is saved yet.
            val existing = permissions.value
                .firstOrNull { it.toolName == toolName && it.serverId == safeName }
            // The approval control is offered for every server id except workspace.
            val canRequireApproval = safeName != "workspace"

            // remember keeps the same callback objects across recompositions and rebuilds them
            // only when a key changes. isAuto is a key here because the toggle captures it, while
            // the approval switch below does not.
            val onToggle = remember(
                permissions, tool, safeName, scope, repo, isAuto
            ) { ToolPermissionToggle(scope, permissions, tool, safeName, repo, isAuto) }

            val onApproval = remember(
                permissions, tool, safeName, scope, repo
            ) { ToolPermissionSwitch(scope, permissions, tool, safeName, repo) }

            ToolPermissionRow(
                tool = tool,
                permission = existing,
                onToggle = onToggle,
                onApproval = onApproval,
                isBuiltinTool = isAuto,
                approvalControlAvailable = canRequireApproval
            )
        }
        else {
            val workspace = toolList[index] as WorkspaceEntity
            // The card spans the full width, with 16 dp horizontal and 4 dp vertical padding, and
            // uses the theme's surfaceVariant color.
            Card(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)
            ) {
                // The card's content is the compiled-form WorkspaceCardContent, run with this composer; its
                // open callback gets the workspace id (CallbackDispatcher kind 4).
                WorkspaceCardContent(
                    permissionsState as (String) -> Unit,
                    workspace,
                    coroutineScope as MutableState<WorkspaceEntity?>,
                    repository as MutableState<WorkspaceEntity?>
                ).invoke(this, currentComposer, 0)
            }
        }
    }
}
