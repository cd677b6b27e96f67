package app.mcp.ui

import com.jaltaRix.carter.data.mcp.McpConfigReader
import com.jaltaRix.carter.data.mcp.McpServerConfig
import com.jaltaRix.carter.data.mcp.McpTool
import com.jaltaRix.carter.data.mcp.McpToolPermission
import kotlinx.coroutines.CoroutineScope
/* Not built: imports of McpPermissionCounter below.
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import t3.b_2
import t3.v_2
import v3.k_2
*/

/**
 * Saves newApproval for one tool and keeps whichever approval requirement already applies.
 */
class McpPermissionCoroutine(
    private val repository: McpConfigReader,
    private val serverName: String,
    private val tool: McpTool,
    private val newApproval: Boolean,
    private val perm: McpToolPermission?,
    private val serverConfig: McpServerConfig?
) {
    suspend fun run(scope: CoroutineScope) {
        val toolName = tool.name
        // An existing permission wins; otherwise fall back to the server's default.
        val newRequireApproval = if (perm != null) perm.requireApproval else serverConfig?.requireApproval ?: false
        repository.saveToolPermission(serverName, toolName, newApproval, newRequireApproval)
    }
}

/* Not built: McpPermissionCounter is a library copy, androidx.datastore's
   DataStoreImpl$writeData$2 (the writeScope block of DataStoreImpl.writeData: version bump, write,
   cache update; datastore-core-android 1.1.1, javap-checked); the served DataStore runs its own.
// Bumps the version counter, writes the value and optionally publishes it with its new version.
class McpPermissionCounter(
    private val version: Ref.IntRef,
    private val store: v_2,
    private val value: Any?,
    private val publish: Boolean
) {
    suspend fun run(writer: k_2) {
        // The counter is bumped before the write, and the new version stays in the ref for the
        // caller.
        version.element = (store.d().b.d as AtomicInteger).incrementAndGet()
        writer.b(value)
        if (publish) {
            // A null value is published with hash 0.
            store.o.B(b_2(value?.hashCode() ?: 0, version.element, value))
        }
    }
}
*/
