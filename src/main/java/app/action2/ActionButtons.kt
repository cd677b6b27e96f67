/*
 * Draws the input bar's icon buttons, one for vector icons and one for painters. Both use the same
 * 36dp button, 20dp icon and tint rule, so they look alike in one row.
 */
package app.action2

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/** An icon button of the input bar's action row; an active one is tinted with the primary colour. */
@Composable
fun ActionIconButton(
    icon: ImageVector,
    contentDescription: String,
    onClick: () -> Unit,
    active: Boolean = false,
    enabled: Boolean = true,
) {
    // The 36dp button keeps the touch target larger than the 20dp glyph it holds.
    IconButton(onClick = onClick, enabled = enabled, modifier = Modifier.size(36.dp)) {
        // Primary tint marks an active button; inactive ones use onSurfaceVariant, whether enabled
        // or not.
        Icon(
            icon,
            contentDescription = contentDescription,
            modifier = Modifier.size(20.dp),
            tint = if (active) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/** [ActionIconButton] drawing a painter (a drawable resource). */
@Composable
fun ActionPainterButton(
    painter: Painter,
    contentDescription: String,
    onClick: () -> Unit,
    active: Boolean,
    enabled: Boolean,
) {
    // Takes the same size as ActionIconButton so that painter and vector buttons line up.
    IconButton(onClick = onClick, enabled = enabled, modifier = Modifier.size(36.dp)) {
        // Uses the same tint rule as ActionIconButton.
        Icon(
            painter,
            contentDescription = contentDescription,
            modifier = Modifier.size(20.dp),
            tint = if (active) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
