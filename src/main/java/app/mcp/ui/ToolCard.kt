/*
 * Renders one tool as a padded column: its name, an optional description, an enable switch and,
 * when requested, an approval switch. It keeps no state. Both switches show the values passed in
 * and report flips through the callbacks, so a switch moves only when the caller feeds the new
 * value back in. The ColumnScope receiver means it can only be called inside a Column.
 */
package app.mcp.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.mcp.McpTool

@Composable
fun ColumnScope.ToolCard(
    tool: McpTool,
    showApproval: Boolean,
    enabled: Boolean,
    onEnabledChange: (Boolean) -> Unit,
    approvalRequired: Boolean,
    onApprovalChange: (Boolean) -> Unit
) {
    Column(
        modifier = Modifier.padding(12.dp)
    ) {
        Text(
            text = tool.name,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium
        )
        // A blank or whitespace-only description drops both the text and its 2 dp spacer. The
        // enable row then sits just 6 dp under the name.
        if (tool.description.isNotBlank()) {
            Spacer(
                modifier = Modifier.height(2.dp)
            )
            Text(
                text = tool.description,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = MaterialTheme.typography.bodySmall
            )
        }
        Spacer(
            modifier = Modifier.height(6.dp)
        )
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the label all the width the switch leaves and pushes the switch to
            // the row's end. A long label wraps rather than squeezing the switch.
            Text(
                text = stringResource(R.string.mcp_tool_enable),
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodySmall
            )
            Switch(
                checked = enabled,
                onCheckedChange = onEnabledChange
            )
        }
        // When showApproval is false the row is absent rather than disabled. In that case
        // approvalRequired and onApprovalChange are ignored.
        if (showApproval) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.mcp_tool_approval),
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.bodySmall
                )
                // Approval can only be toggled while the tool itself is enabled.
                Switch(
                    checked = approvalRequired,
                    onCheckedChange = onApprovalChange,
                    enabled = enabled
                )
            }
        }
    }
}
