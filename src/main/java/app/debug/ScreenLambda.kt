package app.debug

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material.icons.filled.Science
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
// import app.advanced.advancedButtonContent (a case left out)
// import app.chat.chatButtonContent (a case left out)
import app.input.editingHintCloseContent
// import app.mcp.ui.McpServersScreen (a case left out)
// import app.settings.ui.IntegrationsScreen (a case left out)
// import app.settings.ui.ModelsSettingsScreen (a case left out)
import app.settings.ui.PreferenceItem
// import app.settings.ui.SettingsScreen (a case left out)
// import app.settings.ui.settingsButtonContent (a case left out)
// import app.workspace.WorkspaceScreen (a case left out)
// import app.workspace.workspaceActionContent (a case left out)
// import app.workspace.workspaceIconContent (a case left out)
// import app.workspace.workspaceSecondaryActionContent (a case left out)
import app.chat3.ChatScreenKt.debugButtonContent
import com.jaltaRix.carter.R
import com.jaltaRix.carter.debug.ui.DebugThemeScreen

/** Composable content selected by [caseIndex]; [callback] is the click or back action it is wired to. */
class ScreenLambda(private val callback: () -> Unit, private val caseIndex: Int) {

    // The leading argument is not used.
    constructor(variant: Int, caseIndex: Int, callback: () -> Unit) : this(callback, caseIndex)

    /**
     * The branch is fixed by caseIndex when the object is built, so one instance always draws the
     * same content. Every branch wires callback either as the click action or as the argument of
     * the screen it shows.
     */
    @Composable
    operator fun invoke() {
        // Any index outside 0 to 16, including a negative one, falls through to the workspace
        // screen at the end.
        when (caseIndex) {
            // Case 0 stays out: the built DebugPanel (the first commit's app.chat3.DebugPanel) takes nine
            // arguments (its states, the settings and their callbacks) that one callback can't supply, and
            // no one-argument form is defined in any first-commit file.
            /*
            0 -> {DebugPanel(callback)}
            */
            1 -> {
                // clickable comes before padding, so the padded area around the icon and text also
                // responds to taps and shows the ripple.
                Row(
                    Modifier.fillMaxWidth().clickable(onClick = callback).padding(horizontal = 16.dp, vertical = 14.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(Icons.Filled.Science, contentDescription = null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
                    Spacer(Modifier.width(16.dp))
                    // weight(1f) lets the two text lines take the width left over, which pushes
                    // the trailing icon to the right edge.
                    Column(Modifier.weight(1f)) {
                        Text(stringResource(R.string.debug_dialog_test_screen), style = MaterialTheme.typography.bodyLarge)
                        Text(
                            stringResource(R.string.debug_dialog_note),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    Icon(a.a_2.x(), contentDescription = null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }
            2 -> {
                // This row is built the same way as the one above, with the same
                // clickable-then-padding order, but it has no trailing icon.
                Row(
                    Modifier.fillMaxWidth().clickable(onClick = callback).padding(horizontal = 16.dp, vertical = 14.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(Icons.Filled.Palette, contentDescription = null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
                    Spacer(Modifier.width(16.dp))
                    // weight(1f) lets the text column fill the width that the leading icon and
                    // spacer leave free.
                    Column(Modifier.weight(1f)) {
                        Text(
                            stringResource(R.string.debug_theme_title),
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.bodyLarge
                        )
                        Text(
                            stringResource(R.string.debug_theme_sub),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }
            3 -> {
                TextButton(onClick = callback, content = debugButtonContent)
            }
            4 -> {
                DebugThemeScreen(callback)
            }
            /* Cases 5, 7, 8, 9, 11 and 16 stay out: their labels (chatButtonContent, workspaceActionContent,
            workspaceSecondaryActionContent, workspaceIconContent, settingsButtonContent,
            advancedButtonContent) are defined in no first-commit file, so their text or icon can't be told.
            5 -> {
                TextButton(onClick = callback, content = chatButtonContent)
            }
            */
            6 -> {
                // The row itself is not clickable, so only the close button below fires callback.
                Row(Modifier.padding(horizontal = 12.dp, vertical = 2.dp), verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        a.a_2.A(),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = MaterialTheme.colorScheme.onPrimaryContainer
                    )
                    Spacer(Modifier.width(8.dp))
                    // weight(1f) lets a long hint wrap within the free width instead of pushing
                    // the close button out of the row.
                    Text(
                        stringResource(R.string.input_editing_hint),
                        modifier = Modifier.weight(1f),
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                        style = MaterialTheme.typography.bodySmall
                    )
                    // The fixed 28.dp size keeps the button in line with the 16.dp icon and small
                    // text of this compact row.
                    IconButton(onClick = callback, modifier = Modifier.size(28.dp), content = editingHintCloseContent)
                }
            }
            /* Cases 10, 12, 13, 15 and the last stay out: they show McpServersScreen, SettingsScreen,
            ModelsSettingsScreen, IntegrationsScreen and WorkspaceScreen(title, onBack), screens defined in
            no first-commit file and whose content can't be told from a back callback (the built routes are
            the McpScreens, SettingsScreens and WorkspaceScreens facades, which take their data). Cases 7, 8, 9
            and 11 stay out for their labels (above).
            7 -> {
                TextButton(onClick = callback, content = workspaceActionContent)
            }
            8 -> {
                TextButton(onClick = callback, content = workspaceSecondaryActionContent)
            }
            9 -> {
                IconButton(onClick = callback, content = workspaceIconContent)
            }
            10 -> {
                McpServersScreen(callback)
            }

            11 -> {
                TextButton(onClick = callback, content = settingsButtonContent)
            }
            12 -> {
                SettingsScreen(callback)
            }
            13 -> {
                ModelsSettingsScreen(callback)
            }
            */
            14 -> {
                PreferenceItem(r8.b_2.B(), stringResource(R.string.more_preferences_title), stringResource(R.string.more_preferences_sub), callback)
            }
            /* Cases 15, 16 and the last stay out for the reasons above (a missing screen, a missing label).
            15 -> {
                IntegrationsScreen(callback)
            }
            16 -> {
                TextButton(onClick = callback, content = advancedButtonContent)
            }
            else -> {
                // The status bar inset padding keeps the workspace content from drawing under the
                // status bar.
                Box(Modifier.fillMaxWidth().windowInsetsPadding(WindowInsets.statusBars)) {
                    WorkspaceScreen(stringResource(R.string.workspace_title), callback)
                }
            }
            */
            else -> {}
        }
    }
}
