/*
 * Supplies the text label for the MCP server picker's manage button.
 */
package app.mcp

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.jaltaRix.carter.R

/** The MCP server picker's labels. */
object McpDialogs {
    /**
     * Typed as RowScope content so buttons take it directly.
     */
    @JvmField
    val manageButton: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.mcp_dialog_manage)) }
}
