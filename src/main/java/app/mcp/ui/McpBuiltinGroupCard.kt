/*
 * Draws a full-width card that summarizes a group of built-in MCP entries, showing a bold title, a
 * muted subtitle, a count line and a trailing chevron. It holds no state and attaches no click
 * handler, so any tap behavior has to come in through the modifier the caller passes.
 */
package app.mcp.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.jaltaRix.carter.R

@Composable
fun McpBuiltinGroupCard(
    title: String,
    subtitle: String,
    groupCount: Int,
    modifier: Modifier = Modifier,
) {
    // This 16dp padding sits outside the card. It is separate from the 16dp inner padding on the
    // row below.
    Card(modifier = modifier.fillMaxWidth().padding(16.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f gives the texts all the width left after the chevron, which keeps the
            // chevron at the right edge.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = title, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
                Text(
                    text = subtitle,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
                // groupCount is passed as the format argument of the string resource.
                Text(
                    text = stringResource(id = R.string.mcp_builtin_group_count, groupCount),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.labelSmall
                )
            }
            Icon(
                Icons.Default.ChevronRight,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}
