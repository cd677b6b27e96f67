package app.settingsui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import app.debug.DebugSheetContent
import com.jaltaRix.carter.R
import p0.runComposable

/** The settings cards' rows as the compiled-form content calls them (composer and changed flags last). */
object SettingsRows {
    /** A row with an icon, a title and a subtitle; tapping it runs [onClick]. */
    @JvmStatic
    fun SettingsRow(icon: ImageVector, title: String, subtitle: String, onClick: () -> Unit, composer: Composer, changed: Int) =
        composer.runComposable(0) {
            ListItem(
                headlineContent = { Text(title) },
                supportingContent = { Text(subtitle) },
                leadingContent = { Icon(icon, null) },
                modifier = Modifier.clickable(onClick = onClick),
            )
        }

    /** [SettingsRow] for a link that opens another screen. */
    @JvmStatic
    fun LinkRow(icon: ImageVector, title: String, subtitle: String, onClick: Function0<*>, composer: Composer, changed: Int) =
        SettingsRow(icon, title, subtitle, { onClick() }, composer, changed)

    /**
     * An aux model row: [label] and the chosen "providerId::modelId" [value] (or "not set"). Tapping it
     * opens the model picker sheet (DebugSheetContent 1) over the providers' [models]; a pick or Clear
     * ("") goes to [onSelect] and closes the sheet.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @JvmStatic
    fun ModelDropdown(label: String, value: String, models: List<*>, onSelect: (String) -> Unit, composer: Composer, changed: Int) =
        composer.runComposable(0) {
            var open by remember { mutableStateOf(false) }
            ListItem(
                headlineContent = { Text(label) },
                supportingContent = { Text(value.ifBlank { stringResource(R.string.aux_model_not_set) }) },
                modifier = Modifier.clickable { open = true },
            )
            if (open) {
                val close = { open = false }
                @Suppress("UNCHECKED_CAST")
                ModalBottomSheet(onDismissRequest = close) {
                    DebugSheetContent(
                        value, models, value.substringBefore("::", ""), value.substringAfter("::"),
                        onSelect as (Any?) -> Unit, close, label, { onSelect(""); close() },
                    )(this, currentComposer, 0)
                }
            }
        }

    /** The donate dialog's "Save image" label (SettingsLambda2 kind 13): screens.ChatViewModel kind 27. */
    @JvmField
    val saveButtonContent: x0.a_2 = x0.a_2(false, 0, screens.ChatViewModel(27))

    @JvmField
    val ocrTestButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.aux_ocr_clear_cache)) }
}
