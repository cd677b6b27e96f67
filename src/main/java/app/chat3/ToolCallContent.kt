/*
 * Renders one tool invocation: a tappable header shows the tool name, a badge and a chevron, and
 * flips a caller-owned expanded flag that reveals argument and result sections. While the call is
 * pending, reject and approve buttons appear for whichever callbacks are non-null. The flag lives
 * in a MutableState passed in, so its value outlives this call and the caller decides its
 * lifetime. Both buttons hand the invocation back, and approve also passes its argument string.
 */
package app.chat3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.model.ToolInvocation

@Composable
fun ToolCallContent(
    invocation: ToolInvocation,
    isRunning: Boolean,
    isPending: Boolean,
    onPrimaryAction: ((ToolInvocation, String) -> Unit)?,
    onSecondaryAction: ((ToolInvocation) -> Unit)?,
    expandedArgs: MutableState<Boolean>,
    badgeText: String,
    labelColor: Color
) {
    // Header row toggles the details below
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(MaterialTheme.shapes.small)
            .clickable { expandedArgs.value = !expandedArgs.value },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the name all the width left after the badge and chevron, so a long name
        // wraps to two lines and then ellipsizes instead of pushing them off the row.
        Text(
            text = stringResource(R.string.tool_call_prefix, invocation.name),
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.secondary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.titleSmall
        )
        Text(
            text = badgeText,
            color = labelColor,
            style = MaterialTheme.typography.labelSmall
        )
        Icon(
            imageVector = if (expandedArgs.value) Icons.Filled.ExpandLess else Icons.Filled.ExpandMore,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f)
        )
    }
    if (expandedArgs.value) {
        val empty = stringResource(R.string.tool_no_args)
        Spacer(modifier = Modifier.height(6.dp))
        val str = invocation.arguments
        // Empty or whitespace-only arguments, such as "  ", show the no-arguments placeholder
        // instead of an empty section.
        ToolDetailSection(stringResource(R.string.tool_args_label), if (!str.isBlank()) str else empty)
        Spacer(modifier = Modifier.height(6.dp))
        val resultLabel = stringResource(R.string.tool_result_label)
        val error = invocation.error
        // The order decides the text when several states hold: running wins over error, error over
        // a stored result, and a non-blank result over pending. For example, a pending call that
        // already has a result shows the result, and only a call with none of these shows the
        // no-result text.
        val resultText = when {
            isRunning -> stringResource(R.string.tool_result_running)
            error != null -> stringResource(R.string.tool_result_error, error)
            !invocation.result.isBlank() -> invocation.result
            isPending -> stringResource(R.string.tool_result_pending)
            else -> stringResource(R.string.tool_result_none)
        }
        ToolDetailSection(resultLabel, resultText)
    }
    // Action buttons are only offered while the call waits for a decision
    if (isPending && (onPrimaryAction != null || onSecondaryAction != null)) {
        // With both callbacks null the condition skips this spacer and row, so a pending call
        // leaves no blank gap.
        Spacer(modifier = Modifier.height(8.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End
        ) {
            if (onSecondaryAction != null) {
                TextButton(
                    onClick = { onSecondaryAction(invocation) },
                    modifier = Modifier.height(30.dp),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.error),
                    contentPadding = PaddingValues(horizontal = 12.dp, vertical = 0.dp)
                ) {
                    Text(stringResource(R.string.tool_reject))
                }
            }
            // This gap is emitted even when only one button exists, so a lone button keeps 8dp on
            // one side.
            Spacer(modifier = Modifier.width(8.dp))
            if (onPrimaryAction != null) {
                Button(
                    onClick = { onPrimaryAction(invocation, invocation.arguments) },
                    modifier = Modifier.height(30.dp),
                    shape = RoundedCornerShape(8.dp),
                    contentPadding = PaddingValues(horizontal = 14.dp, vertical = 0.dp)
                ) {
                    Text(stringResource(R.string.tool_approve))
                }
            }
        }
    }
}
