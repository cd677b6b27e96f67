/*
 * Fills a LazyColumn with tool rows, acting as the LazyListScope lambda that the column takes.
 * Each public constructor fixes the mode and passes null for fields that mode never reads, and
 * invoke relies on that pairing through non-null assertions. Mode 0 shows headers, then either the
 * tools or a placeholder, then a footer. Mode 1 lists servers until selectedTool holds a value,
 * then shows that server's tools. The shared states are read on each invocation, so the rows
 * follow whatever the caller writes into them.
 */
package app.mcp.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import com.jaltaRix.carter.data.mcp.McpConfigReader
import com.jaltaRix.carter.data.mcp.McpTool
import kotlinx.coroutines.CoroutineScope

// Mode 0 fills the main list, mode 1 the list of a selected entry.
class ToolListContent private constructor(
    private val mode: Int,
    private val context: Context?,
    private val servers: List<String>?,
    private val toolsState: MutableState<*>,
    private val onAddServer: (() -> Unit)?,
    private val serverTools: List<Any?>?,
    private val onToolClick: ((McpTool) -> Unit)?,
    private val selectedServer: MutableState<*>?,
    private val scope: CoroutineScope,
    private val mcpServer: McpConfigReader,
    private val approvalState: MutableState<*>?,
    private val selectedIds: ArrayList<McpTool>?,
    private val selectedTool: MutableState<*>
) : (LazyListScope) -> Unit {
    /**
     * Entry point for mode 0. It needs a context plus the add-server and tool-click callbacks.
     * servers, serverTools, selectedServer and selectedIds stay null.
     */
    constructor(
        context: Context,
        toolsState: MutableState<*>,
        onAddServer: () -> Unit,
        onToolClick: (McpTool) -> Unit,
        scope: CoroutineScope,
        mcpServer: McpConfigReader,
        approvalState: MutableState<*>,
        selectedTool: MutableState<*>
    ) : this(
        0, context, null, toolsState, onAddServer, null, onToolClick, null,
        scope, mcpServer, approvalState, null, selectedTool
    )

    /**
     * Entry point for mode 1. context, onAddServer, onToolClick and approvalState stay null.
     * selectedIds may also be null, which leaves the tool section empty.
     */
    constructor(
        servers: List<String>,
        selectedIds: ArrayList<McpTool>?,
        selectedTool: MutableState<Int?>,
        serverTools: List<Any?>,
        selectedServer: MutableState<*>,
        toolsState: MutableState<*>,
        scope: CoroutineScope,
        mcpServer: McpConfigReader
    ) : this(
        1, null, servers, toolsState, null, serverTools, null, selectedServer,
        scope, mcpServer, null, selectedIds, selectedTool
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(LazyColumn: LazyListScope) {
        if (this.mode == 0) {
            LazyColumn.item {
                ServerHeaderSection(context!!)
            }
            LazyColumn.item {
                ToolsHeaderSection(toolsState)
            }
            // The state value is cast to a list of McpTool without a check, so a value that is not
            // a list throws here. An empty list replaces the whole tool section with the
            // placeholder.
            if ((toolsState.value as List<McpTool>).isEmpty()) {
                LazyColumn.item {
                    EmptyToolsContent(
                        mode = 0,
                        onAddServer = onAddServer!!
                    )
                }
            } else {
                val tools = toolsState.value as List<McpTool>
                // Tool names serve as item keys, so they must be unique within the list.
                // LazyColumn rejects duplicate keys at run time.
                LazyColumn.items(
                    tools,
                    key = { it.name }
                ) { tool ->
                    ToolListItem(
                        tool = tool,
                        onToolClick = onToolClick!!,
                        scope = scope,
                        mcpServer = mcpServer,
                        approvalState = approvalState!!,
                        selectedTool = selectedTool
                    )
                }
            }
            LazyColumn.item {
                ToolsFooterSection()
            }
        } else {
            LazyColumn.item {
                ToolsPickerHeader()
            }
            // While selectedTool holds null, the picker shows one row per server, keyed by name,
            // so server names must be unique. Any non-null value switches to the selected server's
            // header and its tools.
            if (selectedTool.value == null) {
                LazyColumn.items(
                    servers!!,
                    key = { it }
                ) { server ->
                    ServerPickerItem(
                        server = server,
                        serverTools = serverTools!!,
                        selectedTool = selectedTool
                    )
                }
            } else {
                LazyColumn.item {
                    SelectedServerHeader(selectedServer!!)
                }
                val tools = selectedIds ?: emptyList()
                LazyColumn.items(
                    tools,
                    key = { it.name }
                ) { tool ->
                    ToolCardItem(
                        tool = tool,
                        toolsState = toolsState,
                        scope = scope,
                        mcpServer = mcpServer
                    )
                }
                // The no-tools message appears only when selectedIds is non-null and empty. A null
                // list shows neither tools nor the message.
                if (selectedIds != null && selectedIds.isEmpty()) {
                    LazyColumn.item {
                        NoToolsMessage()
                    }
                }
            }
            LazyColumn.item {
                ToolsFooterSection()
            }
        }
    }
}
