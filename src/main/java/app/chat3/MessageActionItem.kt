/*
 * Draws one full-width, clickable sheet row with an icon and a label, both tinted in the theme's
 * error colour for destructive actions and onSurface otherwise. The row is built as a composable
 * lambda, then run directly on the composer the caller supplies, with a changed mask of 0.
 */
package app.chat3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/**
 * One row of the message sheet: icon and label, in the error colour when [destructive]. Takes the
 * caller's composer, as the compiled-form sheet calls it.
 */
@Suppress("UNCHECKED_CAST")
fun MessageActionItem(icon: ImageVector, label: String, onClick: () -> Unit, destructive: Boolean, composer: Composer, changed: Int, default: Int) {
    // The content is a composable lambda so that it can be cast to its (Composer, Int) form below
    // and invoked on the given composer.
    val row: @Composable () -> Unit = {
        val color = if (destructive) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurface
        Row(
            Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 24.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon has no description because the label beside it carries the text.
            Icon(icon, contentDescription = null, tint = color)
            Spacer(Modifier.width(16.dp))
            // The icon and the label share one tint, so a destructive row is coloured entirely in
            // the error colour.
            Text(label, color = color)
        }
    }
    (row as (Composer, Int) -> Unit)(composer, 0)
}
