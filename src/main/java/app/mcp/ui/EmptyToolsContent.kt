/*
 * Shows the placeholder for an empty tool list, with a button that runs the caller's onAddServer
 * callback. Mode 0 hands all drawing to EmptyToolsCard. Any other mode draws the placeholder in
 * place, as a centred column of icon, title, hint and button.
 */
package app.mcp.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Dns
import androidx.compose.material3.Button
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
fun EmptyToolsContent(
    mode: Int,
    onAddServer: () -> Unit
) {
    // Only exactly 0 takes the card route. Every other value, negative ones included, falls to the
    // inline column below, so a new mode needs a new branch here.
    if (mode == 0) {
        EmptyToolsCard(onAddServer)
    } else {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon has a null contentDescription, which keeps it out of accessibility
            // services. The title text that follows is what gets read.
            Icon(
                imageVector = Icons.Filled.Dns,
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = MaterialTheme.colorScheme.outline
            )
            Spacer(
                modifier = Modifier.height(12.dp)
            )
            Text(
                text = stringResource(R.string.mcp_empty_title),
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.titleMedium
            )
            Spacer(
                modifier = Modifier.height(6.dp)
            )
            Text(
                text = stringResource(R.string.mcp_empty_hint),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
            Spacer(
                modifier = Modifier.height(16.dp)
            )
            // The click goes straight to onAddServer. This composable holds no state, so any
            // follow-up is left to the caller.
            Button(
                onClick = onAddServer
            ) {
                AddServerButtonLabel()
            }
        }
    }
}
