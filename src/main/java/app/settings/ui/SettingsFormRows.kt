package app.settings.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import p0.runComposable

/**
 * A setting's value under its [title], in monospace when [monospace]; a non-blank [hint] follows in
 * the muted colour. Called as ProviderFormContent kind 1 does: composer and changed flags last.
 */
@Suppress("FunctionName")
fun ValueRow(title: String, value: String, hint: String, monospace: Boolean, composer: Composer, changed: Int) =
    composer.runComposable(changed) {
        Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
            Text(title, style = MaterialTheme.typography.bodyLarge)
            Text(
                value,
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodyMedium,
                fontFamily = if (monospace) FontFamily.Monospace else null,
            )
            if (hint.isNotBlank()) {
                Text(hint, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            }
        }
    }

/**
 * A title over a description with a switch at the end, as the chat defaults' stream row (ProviderFormContent
 * kind 3) draws it; the switch hands the new state to [onChange]. Called as kind 2 does.
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun ToggleRow(title: String, description: String, checked: Boolean, onChange: Function1<*, *>, composer: Composer, changed: Int) =
    composer.runComposable(changed) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(title, style = MaterialTheme.typography.bodyLarge)
                Text(description, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
            }
            Switch(checked, onChange as (Boolean) -> Unit)
        }
    }
