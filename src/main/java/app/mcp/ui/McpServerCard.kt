/*
 * Renders one configured MCP server as a card row with a status icon, its name, a one-line
 * summary, an enable switch and a delete button. It keeps no state of its own, and every visual
 * choice reads serverConfig. Both controls only forward events to the caller's callbacks, so the
 * switch and the colors change only after the caller supplies a config with a new enabled value.
 */
package app.mcp.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Dns
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.mcp.McpTransportType
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.mcp.McpServerConfig

@Composable
fun McpServerCard(
    serverConfig: McpServerConfig,
    onCheckedChange: (Boolean) -> Unit,
    onRemove: () -> Unit,
    toolCount: Int,
    modifier: Modifier = Modifier,
) {
    Card(
        modifier = modifier.fillMaxWidth(),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The circle behind the icon and the icon tint both follow serverConfig.enabled. They
            // use primary container and primary when it is on, and surface and outline when it is
            // off.
            Box(
                modifier = Modifier
                    .size(42.dp)
                    .clip(CircleShape)
                    .background(
                        if (serverConfig.enabled) MaterialTheme.colorScheme.primaryContainer
                        else MaterialTheme.colorScheme.surface
                    ),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    Icons.Default.Dns,
                    contentDescription = null,
                    tint = if (serverConfig.enabled) MaterialTheme.colorScheme.primary
                    else MaterialTheme.colorScheme.outline
                )
            }
            Spacer(modifier = Modifier.width(12.dp))
            // Weight 1f lets the texts take the width left after the icon, the switch and the
            // delete button, which stay at their natural size.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = serverConfig.name,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.titleMedium
                )
                // Any transport other than STREAMABLE_HTTP is labeled SSE. For an HTTP server with
                // 3 tools the line reads "HTTP · <mcp_tools_count for 3> · <url>", and it is cut
                // to one line with an ellipsis when the URL is long.
                Text(
                    text = (if (serverConfig.transportType() == McpTransportType.STREAMABLE_HTTP) "HTTP" else "SSE") +
                        " · " + stringResource(R.string.mcp_tools_count, toolCount) + " · " + serverConfig.url,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            Switch(
                checked = serverConfig.enabled,
                onCheckedChange = onCheckedChange
            )
            // Removal calls onRemove directly, with no confirmation step in this card.
            IconButton(onClick = onRemove) {
                Icon(Icons.Default.Delete, contentDescription = null)
            }
        }
    }
}
