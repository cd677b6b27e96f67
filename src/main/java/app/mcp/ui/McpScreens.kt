/*
 * Builds the four MCP screens the navigation shell routes to, each a public entry that runs a
 * private composable inside the caller's composer. Every screen reads the servers and their tools
 * from McpConfigReader's flows as Compose state. Changes are written back through coroutines
 * launched in a remembered scope, which is cancelled when the screen leaves composition. Tool
 * switches read the permissions that permissionsState keeps collected from the store. The tools
 * screen registers a back handler with the NavigationDispatcher while composed, so back closes an
 * open group before leaving.
 */
package app.mcp.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Card
import app.richtext.McpContentLambda
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import app.debug.SettingsLambda
import androidx.compose.foundation.lazy.LazyItemScope
import app.action2.AttachmentListContent
import mcp.ToolGroups
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.edit
import app.mcp.McpTransportType
import app.mcp.mcpDataStore
import app.navigation.NavigationDispatcher
import app.ui.common.TopBar
import com.jaltaRix.carter.R
import app.mcp.BuiltinTools
import com.jaltaRix.carter.data.mcp.McpConfigReader
import com.jaltaRix.carter.data.mcp.McpServerConfig
import com.jaltaRix.carter.data.mcp.McpServerRemover
import com.jaltaRix.carter.data.mcp.McpToolPermission
import kotlinx.coroutines.launch
import p0.runComposable
import kotlin.coroutines.Continuation

/**
 * The MCP routes of the navigation shell (ChatNavContent): Mcp, McpDetail, McpEdit and
 * McpBuiltIn. Each entry is a plain function taking the caller's composer, as the compiled-form
 * shell calls it, and composes the screen from the MCP cards, actions and stores.
 */
object McpScreens {
    /** Route Mcp: the configured servers (enable, delete, open) and the card of the tool groups. */
    @JvmStatic
    fun serverList(
        manager: McpConfigReader,
        onBack: () -> Any?,
        onAddServer: () -> Any?,
        onOpenServer: (String) -> Any?,
        onOpenTools: () -> Any?,
        composer: Composer,
        changed: Int,
    ) = composer.runComposable(changed) { ServerListScreen(manager, onBack, onAddServer, onOpenServer, onOpenTools) }

    /** Route McpDetail: one server, its sync and edit actions and its tools with their switches. */
    @JvmStatic
    fun serverDetail(
        manager: McpConfigReader,
        serverId: String,
        onBack: () -> Any?,
        onEdit: () -> Any?,
        onDeleted: () -> Any?,
        composer: Composer,
        changed: Int,
    ) = composer.runComposable(changed) { ServerDetailScreen(manager, serverId, onBack, onEdit, onDeleted) }

    /**
     * Route McpEdit: the form for a new server ([server] null) or an existing one. [saveServer] is
     * the compiled form of a `suspend (McpServerConfig) -> Unit` that stores it; [onSaved] runs
     * after it stored.
     */
    @JvmStatic
    fun serverEditor(
        server: McpServerConfig?,
        onBack: () -> Any?,
        onSaved: (McpServerConfig) -> Any?,
        saveServer: (McpServerConfig, Continuation<Unit>) -> Any?,
        composer: Composer,
        changed: Int,
    ) = composer.runComposable(changed) { ServerEditorScreen(server, onBack, onSaved, saveServer) }

    /**
     * Route McpBuiltIn: the tool groups (one per server) and, once one is opened, its tools with
     * their switches. While a group is open, back (the arrow or the one [navigationDispatcher]
     * asks) closes it first.
     */
    @JvmStatic
    fun serverTools(
        manager: McpConfigReader,
        onBack: () -> Any?,
        navigationDispatcher: NavigationDispatcher,
        composer: Composer,
        changed: Int,
    ) = composer.runComposable(changed) { ToolGroupsScreen(manager, onBack, navigationDispatcher) }

    /** Drops the server with its tools and permissions, then says so. */
    private suspend fun deleteServer(manager: McpConfigReader, serverId: String, context: Context) =
        app.chat.ChatActionCoroutine.deleteMcpServer(manager, serverId, context) {}

    /**
     * Fills the screen with the theme background and pads the content by the status bar insets, so
     * each screen's first row starts below the status bar.
     */
    @Composable
    private fun ScreenColumn(content: @Composable () -> Unit) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                .padding(WindowInsets.statusBars.asPaddingValues())
        ) { content() }
    }

    /**
     * Lists the servers between a tools card at the top and a footer at the end. Servers start as
     * an empty list until the store emits, so the empty-state content and its add action also show
     * during the first load.
     */
    @Composable
    private fun ServerListScreen(
        manager: McpConfigReader,
        onBack: () -> Any?,
        onAddServer: () -> Any?,
        onOpenServer: (String) -> Any?,
        onOpenTools: () -> Any?,
    ) {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        val servers by manager.servers.collectAsState(emptyList())
        val tools by manager.serverTools.collectAsState(emptyList())
        ScreenColumn {
            TopBar(stringResource(R.string.mcp_title)) { onBack() }
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                item {
                    // Receives tools.size, the count of all server tools, and opens the tools
                    // route when tapped.
                    McpBuiltinGroupCard(
                        title = stringResource(R.string.mcp_tools_title),
                        subtitle = stringResource(R.string.mcp_tools_subtitle),
                        groupCount = tools.size,
                        modifier = Modifier.clickable { onOpenTools() }
                    )
                }
                if (servers.isEmpty()) {
                    // With no servers, the empty content (mode 1) carries the add action, so the
                    // separate add button below is composed only in the other branch.
                    item { EmptyToolsContent(mode = 1, onAddServer = { onAddServer() }) }
                } else {
                    // Keyed by server id, which must be unique because LazyColumn keys must be. A
                    // server's count includes only tools whose serverId equals its id. The switch
                    // saves a copy with the new enabled flag and does not change config in place.
                    items(servers, key = { it.id }) { config ->
                        McpServerCard(
                            serverConfig = config,
                            onCheckedChange = { enabled -> scope.launch { manager.saveConfig(config.copy(enabled = enabled)) } },
                            onRemove = { scope.launch { deleteServer(manager, config.id, context) } },
                            toolCount = tools.count { it.serverId == config.id },
                            modifier = Modifier
                                .padding(horizontal = 16.dp, vertical = 6.dp)
                                .clickable { onOpenServer(config.id) }
                        )
                    }
                    item {
                        Button(onClick = { onAddServer() }, modifier = Modifier.padding(16.dp)) { AddServerButtonLabel() }
                    }
                }
                // The footer ends the list in both branches.
                item { ToolsFooterSection() }
            }
        }
    }

    /**
     * Shows one server, its actions, its tools and its details card. Servers start as null, not
     * empty, so a missing server covers both the first load and the time after deletion. In either
     * case only the top bar, with an empty title, is drawn.
     */
    @Composable
    private fun ServerDetailScreen(
        manager: McpConfigReader,
        serverId: String,
        onBack: () -> Any?,
        onEdit: () -> Any?,
        onDeleted: () -> Any?,
    ) {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        val servers by manager.servers.collectAsState(null)
        val tools by manager.serverTools.collectAsState(emptyList())
        val permissions = permissionsState(manager)
        // Not keyed, so a sync still running keeps the button disabled across recompositions of
        // this screen.
        val isSyncing = remember { mutableStateOf(false) }
        // Null while the store loads, and after the server was deleted.
        val server = servers?.firstOrNull { it.id == serverId }
        ScreenColumn {
            TopBar(server?.name.orEmpty()) { onBack() }
            // Returns only from the content lambda, so the TopBar above stays. Nothing below needs
            // to handle a null server.
            if (server == null) return@ScreenColumn
            val serverTools = tools.filter { it.serverId == serverId }
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                item {
                    McpServerCard(
                        serverConfig = server,
                        onCheckedChange = { enabled -> scope.launch { manager.saveConfig(server.copy(enabled = enabled)) } },
                        onRemove = {
                            scope.launch {
                                deleteServer(manager, server.id, context)
                                // Runs in the same coroutine as the delete, so onDeleted fires
                                // only after deleteServer returns. If the delete throws, onDeleted
                                // is not called.
                                onDeleted()
                            }
                        },
                        toolCount = serverTools.size,
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp)
                    )
                }
                item {
                    Row(
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The sync clears isSyncing itself when it ends, whatever its outcome.
                        Button(
                            enabled = !isSyncing.value,
                            onClick = {
                                isSyncing.value = true
                                scope.launch { McpSyncAction(server, manager, context, isSyncing, scope) }
                            }
                        ) { Text(stringResource(R.string.mcp_sync)) }
                        OutlinedButton(onClick = { onEdit() }) { Text(stringResource(R.string.edit)) }
                        // The spinner shows for as long as isSyncing is true, next to the disabled
                        // sync button.
                        if (isSyncing.value) CircularProgressIndicator(modifier = Modifier.size(24.dp))
                    }
                }
                if (serverTools.isEmpty()) {
                    item { NoToolsMessage() }
                } else {
                    // Tools are keyed by name, so names must be unique within one server's tools.
                    items(serverTools, key = { it.name }) { tool -> ToolCardItem(tool, permissions, scope, manager) }
                }
                item {
                    // The server's endpoint, transport, approval default and headers (masked until
                    // shown): the first commit's card content, McpContentLambda kind 3.
                    val showHeaders = remember(server.id) { mutableStateOf(false) }
                    // showHeaders is keyed by server id, so it goes back to hidden when another
                    // server is shown.
                    Card(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp)) {
                        // The Card's ColumnScope is passed as the receiver, with the current
                        // composer and a changed value of 0.
                        McpContentLambda(server, 3, showHeaders).invoke(this, currentComposer, 0)
                    }
                }
                item { ToolsFooterSection() }
            }
        }
    }

    /**
     * Edits the server's fields in local state. All of it is remembered without keys, so it is
     * read from server only on first composition, and a later server argument does not refill the
     * form.
     */
    @Composable
    private fun ServerEditorScreen(
        server: McpServerConfig?,
        onBack: () -> Any?,
        onSaved: (McpServerConfig) -> Any?,
        saveServer: (McpServerConfig, Continuation<Unit>) -> Any?,
    ) {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        val nameState = remember { mutableStateOf(server?.name.orEmpty()) }
        val urlState = remember { mutableStateOf(server?.url.orEmpty()) }
        // A new server, or one whose transportType() is null, starts on Streamable HTTP.
        val transportState = remember { mutableStateOf(server?.transportType() ?: McpTransportType.STREAMABLE_HTTP) }
        // Header rows start from the server's headers map, one editable pair per entry, in the
        // map's iteration order.
        val headerRows = remember { mutableStateListOf<Pair<String, String>>().apply { addAll(server?.headers?.toList().orEmpty()) } }
        val headersState = remember { mutableStateOf("") }
        val timeoutState = remember { mutableStateOf("") }
        val errorState = remember { mutableStateOf<String?>(null) }
        // The servers saved from this editor; McpServerSaveAction keeps it current.
        val servers = remember { mutableStateListOf<McpServerConfig>() }
        // The save action reads the header rows as "Name: value" lines.
        val headerLines = headerRows.joinToString("\n") { (name, value) -> "$name: $value" }
        // SideEffect runs after every successful composition, so headersState holds the lines of
        // the last composed rows. For example, rows ("Accept", "json") and ("X-Id", "7") give
        // "Accept: json\nX-Id: 7".
        SideEffect { headersState.value = headerLines }
        // Wraps onSaved so its result is dropped and the type becomes (McpServerConfig) -> Unit.
        // The wrapper is kept while onSaved stays the same.
        val onSavedUnit = remember(onSaved) { { config: McpServerConfig -> onSaved(config); Unit } }
        // On the JVM, a suspend function of one argument is a function of two whose last argument
        // is the Continuation. That is what lets this cast call saveServer from a coroutine.
        @Suppress("UNCHECKED_CAST")
        val save = remember(saveServer) { saveServer as suspend (McpServerConfig) -> Unit }
        ScreenColumn {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(onClick = { onBack() }) {
                    // The back arrow is DialogContent kind 19.
                    app.debug.DialogContent(19, 0.toByte()).invoke(androidx.compose.runtime.currentComposer, 0)
                }
                // Weight 1 lets the title take the room between the back button and the save
                // actions.
                Text(
                    stringResource(if (server == null) R.string.mcp_new_server else R.string.mcp_edit_server),
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.titleLarge
                )
                // McpSettingsTopBar gets every field state, the headers as lines, the list of
                // saved servers, the scope, the suspend saver and errorState; any message in
                // errorState shows at the end of the form. Saving is enabled only when both the
                // name and the URL contain a non-blank character.
                McpSettingsTopBar(
                    servers, server, nameState, urlState, transportState, headersState, timeoutState,
                    onSavedUnit, scope, save, context,
                    saveEnabled = nameState.value.isNotBlank() && urlState.value.isNotBlank(),
                    errorState = errorState
                )
            }
            // The form scrolls as one column, so the header rows can grow past the screen.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                OutlinedTextField(
                    value = nameState.value,
                    onValueChange = { nameState.value = it },
                    label = { Text(stringResource(R.string.mcp_name)) },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth()
                )
                OutlinedTextField(
                    value = urlState.value,
                    onValueChange = { urlState.value = it },
                    label = { Text(stringResource(R.string.mcp_url)) },
                    // The hint follows the transport (SettingsLambda kind 13).
                    placeholder = { SettingsLambda(13, transportState as MutableState<Any?>)(currentComposer, 0) },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth()
                )
                Text(stringResource(R.string.mcp_transport), style = MaterialTheme.typography.labelLarge)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The two chips act as a single choice over transportState; each click
                    // replaces the value.
                    FilterChip(
                        selected = transportState.value == McpTransportType.STREAMABLE_HTTP,
                        onClick = { transportState.value = McpTransportType.STREAMABLE_HTTP },
                        label = { Text("Streamable HTTP") }
                    )
                    FilterChip(
                        selected = transportState.value == McpTransportType.SSE,
                        onClick = { transportState.value = McpTransportType.SSE },
                        label = { Text("SSE") }
                    )
                }
                Text(stringResource(R.string.mcp_headers), style = MaterialTheme.typography.labelLarge)
                // Rows are drawn by position with no keys, so removing one shifts the indexes of
                // the later rows. Each updater is built again with the current index on the next
                // composition.
                headerRows.forEachIndexed { index, (name, value) ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // PairFieldUpdater gets the row index and 0 here, and 1 for the value
                        // field beside it.
                        OutlinedTextField(
                            value = name,
                            onValueChange = PairFieldUpdater(headerRows, index, 0),
                            label = { Text(stringResource(R.string.mcp_header_name)) },
                            singleLine = true,
                            modifier = Modifier.weight(1f)
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        OutlinedTextField(
                            value = value,
                            onValueChange = PairFieldUpdater(headerRows, index, 1),
                            label = { Text(stringResource(R.string.mcp_header_value)) },
                            singleLine = true,
                            modifier = Modifier.weight(1f)
                        )
                        // Removes the row at this index in headerRows; the joined header lines
                        // follow on the next composition.
                        IconButton(onClick = { headerRows.removeAt(index) }) {
                            Icon(Icons.Default.Delete, contentDescription = stringResource(R.string.delete))
                        }
                    }
                }
                // Appends an empty name and value pair as a new row.
                TextButton(onClick = { headerRows.add("" to "") }) {
                    Icon(Icons.Default.Add, contentDescription = null, modifier = Modifier.size(18.dp))
                    Spacer(modifier = Modifier.width(6.dp))
                    Text(stringResource(R.string.mcp_header_add))
                }
                // Nothing shows while errorState is null.
                errorState.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            }
        }
    }

    /**
     * Shows the tool groups picker or, once a group is chosen, that group's tools. Groups list the
     * built-in groups first, in ToolGroups.builtin order, then one group per server, so an index
     * into ToolGroups.builtin is also an index into groups.
     */
    @Composable
    private fun ToolGroupsScreen(manager: McpConfigReader, onBack: () -> Any?, navigationDispatcher: NavigationDispatcher) {
        val scope = rememberCoroutineScope()
        val servers by manager.servers.collectAsState(emptyList())
        val tools by manager.serverTools.collectAsState(emptyList())
        val permissions = permissionsState(manager)
        // The index of the open group in groups; null while the picker shows.
        val selectedGroup = remember { mutableStateOf<Int?>(null) }
        // The built-in tools are the first group (server id "", as their permissions are stored).
        val context = LocalContext.current
        // Remembered per context, so the built-in tool list is rebuilt only when the context
        // changes.
        val builtIn = remember(context) { BuiltinTools.defaultTools(context) }
        // One group per built-in tool group (mcp.ToolGroups), then one per server.
        val builtInGroups = ToolGroups.builtin.map { (titleRes, _, names) ->
            McpServerConfig("", context.getString(titleRes)) to builtIn.filter { it.name in names }
        }
        // Every built-in group uses a config with id "" and the group's title as its name. A
        // built-in tool appears in each group whose name list contains its name.
        val groups = builtInGroups + servers.map { config -> config to tools.filter { it.serverId == config.id } }
        // A built-in group card's tap (mcp.ToolGroupClickAction) puts the group's title resource here.
        val openTitle = remember { mutableStateOf<Int?>(null) }
        // Runs when a built-in card sets openTitle and maps the title resource to its index, which
        // is also the group's index in groups because built-ins come first. Resetting openTitle to
        // null lets the same card open again later; the effect then reruns with nothing to do.
        LaunchedEffect(openTitle.value) {
            openTitle.value?.let { titleRes -> selectedGroup.value = ToolGroups.builtin.indexOfFirst { it.first == titleRes } }
            openTitle.value = null
        }
        // getOrNull turns an index outside groups, such as -1 from a title that is not found, into
        // no open group instead of throwing.
        val open = selectedGroup.value?.let { groups.getOrNull(it) }
        // Keyed on the open group's name, so it resets to that name whenever another group opens.
        // Built-in groups carry their title as the name.
        val selectedServer = remember(open?.first?.name) { mutableStateOf(open?.first?.name) }
        // True when a group was open (and is closed now), so the back press is used up.
        val closeGroup = {
            val wasOpen = selectedGroup.value != null
            selectedGroup.value = null
            wasOpen
        }
        // Registers the back handler under a nanoTime key for as long as this screen is composed,
        // and again if the dispatcher changes. The handler keeps the closeGroup of the first
        // composition, which still works because it only touches the remembered selectedGroup.
        DisposableEffect(navigationDispatcher) {
            val key = System.nanoTime()
            navigationDispatcher.handlers[key] = NavigationDispatcher.BackHandler { closeGroup() }
            onDispose { navigationDispatcher.handlers.remove(key) }
        }
        ScreenColumn {
            TopBar(stringResource(R.string.mcp_tools_title)) { if (!closeGroup()) onBack() }
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // The picker rows show only while no group is open: one row per entry of
                // ToolGroups.builtin, with taps routed through openTitle.
                if (selectedGroup.value == null) {
                    @Suppress("UNCHECKED_CAST")
                    items(ToolGroups.builtin.size, itemContent = AttachmentListContent(ToolGroups.builtin, builtIn, openTitle)
                        as @Composable LazyItemScope.(Int) -> Unit)
                }
                // Composed in both states. It receives the server ids (the groups after the
                // built-ins), a copy of the open group's tools or null, and the selection and
                // permission state, and adds its items to this list.
                ToolListContent(
                    groups.drop(builtInGroups.size).map { it.first.id }, open?.second?.let { ArrayList(it) }, selectedGroup, groups,
                    selectedServer, permissions, scope, manager
                ).invoke(this)
            }
        }
    }

    /** The stored tool permissions, kept current from the store. */
    @Composable
    private fun permissionsState(manager: McpConfigReader): MutableState<List<McpToolPermission>> {
        // Remembered per manager, so another manager starts again from an empty list. Until the
        // store's first emission, the switches see no permissions.
        val state = remember(manager) { mutableStateOf(emptyList<McpToolPermission>()) }
        // Collects for as long as the screen is composed. A new manager cancels this collection
        // and starts one on the new store.
        LaunchedEffect(manager) { manager.serverStates.collect { state.value = it } }
        return state
    }
}
