package app.settings.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import p0.runComposable

/** A token usage row: [label] on the start, [value] on the end, in bold when [bold] (bit 2 of [mask] takes false). */
fun TokenUsageRow(label: String, value: Long, bold: Boolean, composer: Composer, changed: Int, mask: Int) = composer.runComposable(0) {
    val weight = if (mask and 4 == 0 && bold) FontWeight.Bold else null
    Row(Modifier.fillMaxWidth()) {
        Text(label, Modifier.weight(1f), fontWeight = weight)
        Text(value.toString(), fontWeight = weight)
    }
}
