/*
 * Draws one tool call of the steps card: the call's status string picks a localized badge and a
 * label color, and a row sets a status indicator beside the call's content column, which shares
 * the remembered arguments-expanded flag.
 */
package app.chat3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.model.ToolInvocation

/**
 * A tool step of the steps card: the call's status glyph beside its header, details and, while it
 * waits for approval, the approve ([onSelect] with its arguments) and reject ([onEdit]) buttons.
 */
@Composable
fun ToolCallCard(invocation: ToolInvocation, onSelect: ((ToolInvocation, String) -> Unit)?, onEdit: ((ToolInvocation) -> Unit)?) {
    // Keyed on the call id, so a card reused for another call starts folded.
    val expandedArgs = remember(invocation.id) { mutableStateOf(false) }
    val status = invocation.status
    val isRunning = status == "executing"
    val isPending = status == "pending_approval"
    val isSuccess = status == "success"
    val isWarning = status == "error" || status == "rejected"
    // Checked in this order; any unmatched status, such as "error" or an unknown string, gets the
    // failed text.
    val badgeText = stringResource(
        when {
            isPending -> R.string.tool_status_pending
            isRunning -> R.string.tool_status_running
            isSuccess -> R.string.tool_status_done
            status == "rejected" -> R.string.tool_status_rejected
            else -> R.string.tool_status_failed
        }
    )
    val labelColor = when {
        isPending -> MaterialTheme.colorScheme.tertiary
        isRunning -> MaterialTheme.colorScheme.primary
        // A fixed green, not a theme color; error, rejected and unknown states fall to the theme's
        // error color.
        isSuccess -> Color(0xFF2E7D32)
        else -> MaterialTheme.colorScheme.error
    }
    Row(Modifier.padding(start = 12.dp, top = 4.dp, bottom = 4.dp), verticalAlignment = Alignment.Top) {
        // The indicator is a function object called directly with the current composer and no
        // changed bits; the color goes as its packed value.
        ToolStatusIndicator(isRunning, isSuccess, labelColor.value.toLong(), isWarning, isPending).invoke(currentComposer, 0)
        Spacer(Modifier.width(8.dp))
        // Takes the width left after the indicator and the 8dp spacer.
        Column(Modifier.weight(1f)) {
            ToolCallContent(invocation, isRunning, isPending, onSelect, onEdit, expandedArgs, badgeText, labelColor)
        }
    }
}
