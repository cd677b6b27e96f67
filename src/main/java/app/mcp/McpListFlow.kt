/*
 * Adapts a flow of Preferences snapshots into one of three lists. Each emitted value is cast to
 * Preferences, and the entry under a key picked by kind is passed to source.read with the matching
 * serializer. The result is forwarded to the wrapped collector: kind 0 selects configs, 1 selects
 * tools, and any other value selects permissions.
 */
package app.mcp

import com.jaltaRix.carter.data.mcp.McpConfigReader
import kotlinx.coroutines.flow.FlowCollector

internal class McpListFlow(
    private val collector: FlowCollector<Any?>,
    private val source: McpConfigReader,
    private val kind: Int,
) : FlowCollector<Any?> {
    /**
     * A value that is not Preferences fails the cast with ClassCastException before anything is
     * emitted.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                collector.emit(
                    source.read(
                        (value as androidx.datastore.preferences.core.Preferences).get(
                            source.configsKey
                        ), com.jaltaRix.carter.data.mcp.McpServerConfig.serializer()
                    )
                )
            }
            1 -> {
                collector.emit(
                    source.read(
                        (value as androidx.datastore.preferences.core.Preferences).get(
                            source.toolsKey
                        ), com.jaltaRix.carter.data.mcp.McpTool.serializer()
                    )
                )
            }
            else -> {
                // Every kind other than 0 or 1, including negative values, lands here.
                collector.emit(
                    source.read(
                        (value as androidx.datastore.preferences.core.Preferences).get(
                            source.permissionsKey
                        ), com.jaltaRix.carter.data.mcp.McpToolPermission.serializer()
                    )
                )
            }
        }
    }
}
