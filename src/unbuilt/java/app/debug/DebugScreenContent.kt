/*
 * Draws one of five debug panels chosen by kind, and each panel reads or writes the two
 * MutableState holders passed in, so Compose redraws it when either holder changes. Kinds 0 and 1
 * treat both states as string maps. Kind 2 treats primaryState as a string and edits it through
 * DebugValueCallback with kind 1. Kind 3 treats the states as a Boolean toggle plus a CacheTtl
 * choice, and any other kind shows a button that sets primaryState to null. Sections 0 to 3 cast
 * the states without checks, so the caller must fill both with values of the matching types before
 * rendering.
 */
package app.debug

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaltaRix.carter.R
import com.jaltaRix.carter.debug.ui.themeColorItem
import com.jaltaRix.carter.debug.ui.themePreview
import api.CacheTtl
import app.input.ThemeUtils

class DebugScreenContent(
    private val primaryState: MutableState<Any?>,
    private val secondaryState: MutableState<Any?>,
    private val kind: Int,
) {

    @Composable
    fun Render() {
        // Any kind below 0 or above 3 falls to the cleanup button.
        when (kind) {
            0 -> themeModeSection()
            1 -> themeEditSection()
            2 -> aiConfigSection()
            3 -> cacheSection()
            else -> cleanupSection()
        }
    }

    @Composable
    private fun themeModeSection() {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(stringResource(R.string.debug_theme_preview), style = MaterialTheme.typography.titleSmall)
            Spacer(modifier = Modifier.height(8.dp))
            // A null or non-Map value in either state throws on this cast.
            themePreview("light", primaryState.value as Map<String, String>)
            Spacer(modifier = Modifier.height(8.dp))
            themePreview("dark", secondaryState.value as Map<String, String>)
        }
    }

    @Composable
    private fun themeEditSection() {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(stringResource(R.string.debug_theme_edit), style = MaterialTheme.typography.titleSmall)
            Spacer(modifier = Modifier.height(8.dp))
            // Builds one row per key in ThemeUtils.keys; a key missing from a map, or mapped to
            // null, shows as empty text.
            for (themeKey in ThemeUtils.keys) {
                val currentValue = (primaryState.value as Map<String, String?>)[themeKey] ?: ""
                val lightValue = (secondaryState.value as Map<String, String?>)[themeKey] ?: ""
                // Keyed by themeKey, so each row keeps its own lambda across recompositions. The
                // lambda reads primaryState.value when it is called, so an edit is added to the
                // latest map rather than the one seen at composition. Setting key "a" to "b"
                // yields the current map with a -> "b", which replaces any earlier value for "a".
                val onValueChange = remember(themeKey) {
                    { newValue: String ->
                        primaryState.value = (primaryState.value as Map<String, String>) + (themeKey to newValue)
                    }
                }
                // Same pattern for the second map, so an edit in one column never changes the
                // other state.
                val onLightValueChange = remember(themeKey) {
                    { newValue: String ->
                        secondaryState.value = (secondaryState.value as Map<String, String>) + (themeKey to newValue)
                    }
                }
                themeColorItem(themeKey, currentValue, lightValue, onValueChange, onLightValueChange)
                HorizontalDivider(thickness = 0.5.dp, color = MaterialTheme.colorScheme.outlineVariant)
            }
        }
    }

    @Composable
    private fun aiConfigSection() {
        val currentUrl = primaryState.value as String
        // Keyed on both holders, so a new pair of holders gets a new callback. With kind 1, typed
        // text goes into primaryState, and any non-blank text also sets secondaryState to null.
        val onValueChange = remember(primaryState, secondaryState) {
            DebugValueCallback(primaryState, secondaryState, 1)
        }
        // The field shows primaryState directly, so typed text appears only after the callback
        // writes it back.
        BasicTextField(
            value = currentUrl,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            textStyle = LocalTextStyle.current.copy(color = LocalContentColor.current, fontSize = 18.sp),
            singleLine = true,
            cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
        )
    }

    @Composable
    private fun cacheSection() {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    stringResource(R.string.prompt_cache_hint),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            // Writes the Boolean straight into primaryState, which both moves the switch and shows
            // or hides the selector below.
            Switch(
                checked = primaryState.value as Boolean,
                onCheckedChange = remember(primaryState) { { checked: Boolean -> primaryState.value = checked } },
            )
        }
        // Because this reads primaryState again, switching off removes the selector on the next
        // recomposition, while secondaryState keeps its last CacheTtl.
        if (primaryState.value as Boolean) {
            Spacer(modifier = Modifier.height(8.dp))
            // Segmented selector: one equally wide option per cache lifetime
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(MaterialTheme.colorScheme.surfaceVariant)
                    .padding(3.dp),
            ) {
                // Each entry gets an equally weighted box, so two entries each take half the
                // width.
                for (ttl in CacheTtl.entries) {
                    // The highlight depends on equality with secondaryState; if it holds no
                    // CacheTtl, no option is highlighted.
                    val selected = secondaryState.value == ttl
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .clip(RoundedCornerShape(10.dp))
                            .background(if (selected) MaterialTheme.colorScheme.surface else Color.Transparent)
                            .clickable(onClick = remember(secondaryState, ttl) { { secondaryState.value = ttl } })
                            .padding(vertical = 8.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        // This when has no else branch and lists two entries, so every CacheTtl
                        // entry needs a label here.
                        val label = when (ttl) {
                            CacheTtl.FIVE_MINUTES -> stringResource(R.string.prompt_cache_5m)
                            CacheTtl.ONE_HOUR -> stringResource(R.string.prompt_cache_1h)
                        }
                        Text(
                            label,
                            color = if (selected) {
                                MaterialTheme.colorScheme.onSurface
                            } else {
                                MaterialTheme.colorScheme.onSurfaceVariant
                            },
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
        }
    }

    @Composable
    private fun cleanupSection() {
        // Setting primaryState to null is the only effect; secondaryState is left untouched.
        IconButton(onClick = remember(primaryState) { { primaryState.value = null } }) {
            Icon(Icons.Default.Close, contentDescription = null)
        }
    }
}
