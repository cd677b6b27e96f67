/*
 * Draws one small piece of a section, choosing it by mode and reinterpreting label and the untyped
 * state to suit. Mode 0 is a reset button that removes the entry keyed by label from a theme
 * override map. Modes 1 and 2 draw the same circular swatch of the color written in label, and
 * tapping it sets a Boolean picker flag. Any other mode is a collapsible block headed by the
 * thinking string that shows label as its body. The casts are unchecked, so callers must pass a
 * state whose value type matches the mode.
 */
package app.debug

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.ThemeUtils
import com.jaltaRix.carter.R

@Suppress("UNCHECKED_CAST")
@Composable
fun ComposeSectionContent(label: String, state: MutableState<*>, mode: Int) {
    when (mode) {
        0 -> {
            val vars = state as MutableState<Map<String, String>>
            // Removes the override stored under label; the click lambda is remembered with label
            // as its only key, so it is rebuilt when label changes.
            TextButton(onClick = remember(label) { { vars.value = vars.value - label } }) {
                Icon(Icons.Filled.Refresh, contentDescription = null)
            }
        }
        1 -> {
            val pickerOpen = state as MutableState<Boolean>
            // Falls back to the surface variant when the value is not a valid color.
            val parsedColor = ThemeUtils.parseColor(label)
            // Tapping only sets the picker flag to true; nothing in this function sets it back.
            Box(
                modifier = Modifier
                    .size(18.dp)
                    .clip(CircleShape)
                    .background(parsedColor ?: MaterialTheme.colorScheme.surfaceVariant)
                    .border(0.5.dp, MaterialTheme.colorScheme.outline, CircleShape)
                    .clickable { pickerOpen.value = true },
            )
        }
        // Draws the same swatch as mode 1, with identical size, fallback color, border and click
        // behavior.
        2 -> {
            val pickerOpen = state as MutableState<Boolean>
            val parsedColor = ThemeUtils.parseColor(label)
            Box(
                modifier = Modifier
                    .size(18.dp)
                    .clip(CircleShape)
                    .background(parsedColor ?: MaterialTheme.colorScheme.surfaceVariant)
                    .border(0.5.dp, MaterialTheme.colorScheme.outline, CircleShape)
                    .clickable { pickerOpen.value = true },
            )
        }
        else -> {
            // Each tap flips expanded, which switches both the arrow icon and the body shown
            // below.
            var expanded by state as MutableState<Boolean>
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(MaterialTheme.shapes.small)
                    .clickable { expanded = !expanded },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The header text is fixed; label supplies only the body.
                Text(
                    text = stringResource(R.string.tool_thinking),
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.secondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleSmall,
                )
                Icon(
                    imageVector = if (expanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f),
                )
            }
            // Expanded shows the full text; collapsed shows a single line.
            if (expanded) {
                Spacer(Modifier.height(4.dp))
                Text(
                    text = label,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            } else {
                // Newlines become spaces so text after the first line break still appears in the
                // one-line preview; a and b on separate lines show as a b, cut with an ellipsis
                // when too wide.
                Text(
                    text = label.replace('\n', ' '),
                    color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}
