package app.mcp.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.mcp.McpTransportType
import com.jaltaRix.carter.data.mcp.McpServerConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * The MCP editor's save button. Builds the server from the form: a new server gets a fresh id, an
 * edited one keeps its id and its other fields; headers are "Name: value" lines, lines without a
 * name are skipped. Then [saveServer] stores it, [servers] is updated (replace by id or append)
 * and [onSaved] runs; a failed save shows its message in [errorState] instead. The config has no
 * timeout field (the transport's timeouts are fixed), so [timeoutState] is not stored.
 */
class McpServerSaveAction(
    private val servers: SnapshotStateList<McpServerConfig>,
    private val serverConfig: McpServerConfig?,
    private val onSaved: (McpServerConfig) -> Unit,
    private val scope: CoroutineScope,
    private val nameState: MutableState<String>,
    private val urlState: MutableState<String>,
    private val transportState: MutableState<McpTransportType>,
    private val headersState: MutableState<String>,
    @Suppress("unused") private val timeoutState: MutableState<String>,
    private val errorState: MutableState<String?>,
    private val saveServer: suspend (McpServerConfig) -> Unit,
    @Suppress("unused") private val context: Context,
) : () -> Unit {
    override fun invoke() {
        val headers = headersState.value.lines()
            .map { it.substringBefore(':').trim() to it.substringAfter(':', "").trim() }
            .filter { it.first.isNotEmpty() }
            .toMap()
        val config = (serverConfig ?: McpServerConfig(id = UUID.randomUUID().toString())).copy(
            name = nameState.value.trim(),
            url = urlState.value.trim(),
            transport = transportState.value.name,
            headers = headers,
        )
        errorState.value = null
        scope.launch {
            try {
                saveServer(config)
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                errorState.value = e.message ?: e.toString()
                return@launch
            }
            val index = servers.indexOfFirst { it.id == config.id }
            if (index >= 0) servers[index] = config else servers.add(config)
            onSaved(config)
        }
    }
}
