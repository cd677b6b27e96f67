/*
 * Places a check-mark save button into a row, such as an app bar's actions, for the server edit
 * form. The form's field states, the server list, the coroutine scope and the saveServer function
 * are handed to McpServerSaveAction, and its result becomes the button's click handler. The button
 * is disabled while saveEnabled is false.
 */
package app.mcp.ui

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.mcp.McpTransportType
import com.jaltaRix.carter.data.mcp.McpServerConfig
import kotlinx.coroutines.CoroutineScope

@Composable
fun RowScope.McpSettingsTopBar(
    servers: SnapshotStateList<McpServerConfig>,
    serverConfig: McpServerConfig?,
    nameState: MutableState<String>,
    urlState: MutableState<String>,
    transportState: MutableState<McpTransportType>,
    headersState: MutableState<String>,
    timeoutState: MutableState<String>,
    onSaved: (McpServerConfig) -> Unit,
    scope: CoroutineScope,
    saveServer: suspend (McpServerConfig) -> Unit,
    context: Context,
    saveEnabled: Boolean,
    errorState: MutableState<String?>,
) {
    // The click handler is rebuilt only when one of its keyed inputs changes
    val onSave = remember(
        servers, serverConfig, nameState, urlState, transportState, headersState, timeoutState,
        onSaved, scope, saveServer, context
    ) {
        // The keys are the state holders themselves, not their current text, so typing into the
        // form leaves this remembered handler in place.
        McpServerSaveAction(
            servers, serverConfig, onSaved, scope, nameState, urlState, transportState, headersState,
            timeoutState, errorState, saveServer, context
        )
    }
    TextButton(
        onClick = onSave,
        enabled = saveEnabled
    ) {
        Icon(Icons.Default.Check, contentDescription = null)
    }
}
