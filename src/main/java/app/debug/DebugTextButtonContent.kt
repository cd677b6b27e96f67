/*
 * Shows one text label inside a row, choosing a string resource by the integer index fixed at
 * construction, so one class can label many buttons. Indices 7 to 9 draw in the theme's error
 * color, and any index not listed falls back to the same label as 28.
 */
package app.debug

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.jaltaRix.carter.R

/** Label content for text buttons; [index] selects which label is shown. */
class DebugTextButtonContent(val index: Int) {
    /**
     * Receives the caller's RowScope but never uses it, so only index decides what is drawn.
     */
    @Composable
    operator fun invoke(scope: RowScope) {
        // Several indices share a resource, so different indices can show the same text: 1 and 5
        // both show debug_export_share, 2 and 6 show debug_mail_feedback, and 22, 24 and 26 show
        // action_cancel.
        when (index) {
            0 -> Text(text = stringResource(R.string.crash_copy))
            1 -> Text(text = stringResource(R.string.debug_export_share))
            2 -> Text(text = stringResource(R.string.debug_mail_feedback))
            3 -> Text(text = stringResource(R.string.crash_ignore))
            4 -> Text(text = stringResource(R.string.debug_clear))
            5 -> Text(text = stringResource(R.string.debug_export_share))
            6 -> Text(text = stringResource(R.string.debug_mail_feedback))
            // Indices 7, 8 and 9 read MaterialTheme.colorScheme.error during composition, so they
            // follow the active theme. Every other index keeps Text's default color.
            7 -> Text(
                text = stringResource(R.string.debug_crash_main),
                color = MaterialTheme.colorScheme.error
            )
            8 -> Text(
                text = stringResource(R.string.debug_crash_bg),
                color = MaterialTheme.colorScheme.error
            )
            9 -> Text(
                text = stringResource(R.string.debug_crash_confirm_yes),
                color = MaterialTheme.colorScheme.error
            )
            10 -> Text(text = stringResource(R.string.cancel))
            11 -> Text(text = stringResource(R.string.debug_dialog_error_toast))
            12 -> Text(text = stringResource(R.string.debug_test_asset_json))
            13 -> Text(text = stringResource(R.string.debug_test_open_url))
            14 -> Text(text = stringResource(R.string.debug_test_copy))
            15 -> Text(text = stringResource(R.string.debug_dialog_error_dialog))
            16 -> Text(text = stringResource(R.string.debug_dialog_aux_toast))
            17 -> Text(text = stringResource(R.string.debug_dialog_test_md))
            18 -> Text(text = stringResource(R.string.debug_dialog_test_confirm_delete))
            19 -> Text(text = stringResource(R.string.debug_dialog_test_input))
            20 -> Text(text = stringResource(R.string.debug_dialog_custom_send))
            21 -> Text(text = stringResource(R.string.debug_theme_reset_defaults))
            22 -> Text(text = stringResource(R.string.action_cancel))
            23 -> Text(text = stringResource(R.string.action_save))
            24 -> Text(text = stringResource(R.string.action_cancel))
            25 -> Text(text = stringResource(R.string.debug_theme_import_apply))
            26 -> Text(text = stringResource(R.string.action_cancel))
            27 -> Text(text = stringResource(R.string.background_clear))
            // Index 28 and any unlisted value, such as -1 or 29, both show the manage label, so an
            // out-of-range index never throws.
            28 -> Text(text = stringResource(R.string.manage))
            else -> Text(text = stringResource(R.string.manage))
        }
    }
}
