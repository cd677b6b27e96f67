package app.mcp

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * All MCP preferences share the one file named "mcp_configs".
 */
val Context.mcpDataStore: DataStore<Preferences> by
    preferencesDataStore("mcp_configs")

/** The same store under the Java facade name McpSyncAction calls. */
object McpDataStores {
    @JvmStatic
    fun getMcpDataStore(context: Context): DataStore<Preferences> = context.mcpDataStore
}
