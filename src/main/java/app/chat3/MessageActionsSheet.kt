/*
 * Draws the actions for a chosen message as a fixed sequence of rows: copy, edit, regenerate, an
 * optional continue-generating row, and delete, followed by a 16 dp spacer. Each row receives one
 * of the stored callbacks unchanged and gets its label from StringResources using the current
 * composer.
 */
package app.chat3

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.jaltaRix.carter.R
import resources.StringResources

/**
 * Holds the six values read each time invoke runs, so a new instance is needed to change any
 * callback or the showContinue flag.
 */
class MessageActionsSheet(
    val onCopy: () -> Unit,
    val onEdit: () -> Unit,
    val onRegenerate: () -> Unit,
    val showContinue: Boolean,
    val onContinueGenerating: () -> Unit,
    val onDelete: () -> Unit,
) : Function3<ColumnScope, Composer, Int, Unit> {
    /**
     * Built once per instance and invoked with the current composer after the delete row, so the
     * gap sits below the last action in every layout.
     */
    private val spacer: @Composable () -> Unit = { Spacer(Modifier.height(16.dp)) }


    override fun invoke(
        content: ColumnScope,
        composer: Composer,
        flags: Int
    ) {
        // Skips all rows when flags masked with 0x11 equal 16 and the composer allows skipping;
        // otherwise every row is emitted in full.
        if ((flags and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            MessageActionItem(
                Icons.Filled.ContentCopy,
                StringResources.stringResource(R.string.copy, composer),
                onCopy,
                false,
                composer,
                0,
                8
            )
            MessageActionItem(
                Icons.Filled.Edit,
                StringResources.stringResource(R.string.edit, composer),
                onEdit,
                false,
                composer,
                0,
                8
            )
            MessageActionItem(
                Icons.Filled.Refresh,
                StringResources.stringResource(R.string.regenerate_from_here, composer),
                onRegenerate,
                false,
                composer,
                0,
                8
            )
            // Distinct group keys for the shown and hidden cases keep the delete row and spacer at
            // the same slot position whether or not the continue row appears.
            if (showContinue) {
                composer.startReplaceGroup(-1031686694)
                MessageActionItem(
                    Icons.Filled.PlayArrow,
                    StringResources.stringResource(R.string.continue_generating, composer),
                    onContinueGenerating,
                    false,
                    composer,
                    0,
                    8
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1031480079)
                composer.endReplaceGroup()
            }
            // The delete entry is the only one drawn with the flag set.
            MessageActionItem(
                Icons.Filled.Delete,
                StringResources.stringResource(R.string.delete, composer),
                onDelete,
                true,
                composer,
                3072,
                0
            )
            (spacer as (Composer, Int) -> Unit)(composer, 0)
        }
    }
}
