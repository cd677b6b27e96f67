/*
 * Draws the body of one built-in tool group card as a composable lambda over a ColumnScope. It
 * shows a single row with a text column of title, subtitle and available-tool count, and a
 * trailing chevron. Every value comes from the constructor, so the lambda holds no state of its
 * own.
 */
package mcp

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.jaltaRix.carter.R
import p0.runComposable

/** A built-in tool group card's content: title, subtitle and how many of its tools are available. */
class ToolGroupCardContent(
    private val title: String,
    private val subtitle: String,
    private val count: Int,
) : Function3<ColumnScope, Composer, Int, Unit> {
    /**
     * The ColumnScope receiver is never read. The changed flags go straight to runComposable.
     */
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) = composer.runComposable(changed) {
        // The row pads 16dp on every side and centres the chevron vertically against the three
        // stacked texts.
        Row(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // Because of weight(1f), the chevron is measured first and the text column takes the
            // width that remains.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = title, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
                Text(text = subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                // The count is passed as a format argument of the mcp_builtin_group_count string
                // resource.
                Text(
                    text = stringResource(R.string.mcp_builtin_group_count, count),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.labelSmall
                )
            }
            // A null contentDescription marks the chevron as decorative, so accessibility services
            // skip it.
            Icon(Icons.Default.ChevronRight, contentDescription = null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}
