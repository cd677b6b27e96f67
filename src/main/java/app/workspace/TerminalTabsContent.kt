/*
 * Renders a full-screen terminal workspace with a top bar, a horizontally scrolling row of tabs,
 * the selected tab's terminal panel, and a dialog that confirms closing a tab. Tab list, selection
 * and readiness are read from tabsState. Selecting, opening and closing tabs are sent to
 * WorkspaceTerminalManager for this session rather than changed locally. selectedIdState holds the
 * id of the tab waiting for close confirmation, not the shown tab. titleState holds a title
 * reported by the panel, which replaces the label in the top bar.
 */
package app.workspace

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.jaltaRix.carter.R
import app.ui.components.ScreenTopBar

/**
 * kind picks the layout: 0 paints a black full-size surface and renders kind 1 inside it, 1 draws
 * the screen, and any other value draws nothing because the when has no else branch.
 */
internal class TerminalTabsContent(
    private val label: String,
    private val onClick: (() -> Unit)?,
    private val titleState: MutableState<String?>,
    private val sessionId: String,
    private val kind: Int,
    private val enabled: Boolean,
    private val tabsState: State<WorkspaceTerminalTabsState>,
    private val selectedIdState: MutableState<Long?>
) {
    /**
     * Declared as operator invoke so an instance can be called like a composable function, as the
     * kind 0 branch does with its inner instance.
     */
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                Surface(modifier = Modifier.fillMaxSize(), color = Color.Black) {
                    // The inner instance gets the same state objects, so the wrapped screen shares
                    // title, tabs and pending-close state with the caller; only the black
                    // background is added.
                    TerminalTabsContent(label, onClick, titleState, sessionId, 1, enabled, tabsState, selectedIdState)()
                }
            }
            1 -> {
                // Status-bar and IME insets are both applied so the content stays clear of the
                // status bar and of an open keyboard.
                Column(
                    modifier = Modifier.fillMaxSize()
                        .windowInsetsPadding(WindowInsets.statusBars)
                        .windowInsetsPadding(WindowInsets.ime)
                ) {
                    val titleValue = titleState.value
                    // Only null is checked, so a panel-reported empty title still wins; when no
                    // title was reported, a blank label such as "  " falls back to the string
                    // resource, otherwise the label is shown.
                    val title = if (titleValue != null) titleValue else if (label.isBlank()) stringResource(R.string.workspace_terminal_title) else label
                    ScreenTopBar(title, onClick)
                    Row(
                        modifier = Modifier.fillMaxWidth()
                            .background(MaterialTheme.colorScheme.surface)
                            .horizontalScroll(rememberScrollState()),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Because tabs come from state, a new tab list published by the manager
                        // recomposes this row.
                        val tabs = tabsState.value.tabs
                        tabs.forEach { tab ->
                            val selected = tab.id == tabsState.value.selectedId
                            val bg = if (selected) MaterialTheme.colorScheme.primaryContainer else Color.Transparent
                            // Tapping the tab body only asks the manager to select it; the
                            // highlight moves when the new selectedId comes back through
                            // tabsState.
                            Row(
                                modifier = Modifier.clickable { WorkspaceTerminalManager.selectTab(sessionId, tab.id) }
                                    .background(bg, RoundedCornerShape(8.dp))
                                    .padding(horizontal = 10.dp, vertical = 8.dp)
                                    .widthIn(min = 90.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                val textColor = if (selected) MaterialTheme.colorScheme.onPrimaryContainer else MaterialTheme.colorScheme.onSurface
                                // weight(1f) lets the label use the space left by the close mark,
                                // while widthIn keeps each tab at least 90dp wide; long labels are
                                // cut to one ellipsized line.
                                Text(
                                    stringResource(R.string.workspace_terminal_tab, tab.number),
                                    modifier = Modifier.weight(1f),
                                    color = textColor,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = MaterialTheme.typography.labelMedium
                                )
                                // Asks for confirmation before the tab is closed
                                Text(
                                    "×",
                                    modifier = Modifier.clickable { selectedIdState.value = tab.id }.padding(start = 4.dp),
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = MaterialTheme.typography.labelMedium
                                )
                            }
                        }
                        // The plus button asks the manager for a new tab in this session, passing
                        // the enabled flag through unchanged.
                        Text(
                            "+",
                            modifier = Modifier.clickable { WorkspaceTerminalManager.openTab(sessionId, enabled) }
                                .padding(horizontal = 12.dp, vertical = 8.dp),
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.titleMedium
                        )
                    }
                    val selectedId = tabsState.value.selectedId
                    // A null selectedId, or one that matches no tab, gives null here, so the
                    // placeholder is shown instead of a panel.
                    val selectedTab = tabsState.value.tabs.firstOrNull { it.id == selectedId }
                    if (selectedTab == null) {
                        Box(modifier = Modifier.fillMaxSize().padding(16.dp), contentAlignment = Alignment.Center) {
                            // Only NotInstalled shows the not-installed message; every other
                            // readiness state shows the loading text.
                            Text(
                                if (tabsState.value.readiness == ReadinessState.NotInstalled)
                                    stringResource(R.string.workspace_terminal_not_installed)
                                else
                                    stringResource(R.string.workspace_terminal_loading),
                                color = Color.White.copy(alpha = 0.7f),
                                style = MaterialTheme.typography.bodyLarge
                            )
                        }
                    } else {
                        // weight(1f) gives the panel all height left below the top bar and tab
                        // row; its title callback writes titleState, which feeds the top-bar
                        // title.
                        WorkspaceScreens.terminalPanel(
                            tab = selectedTab,
                            modifier = Modifier.weight(1f).fillMaxWidth(),
                            onTitleChange = { titleState.value = it }
                        )
                    }
                }
                // The dialog shows only while the pending id names a tab still in the list; if
                // that tab disappears, the dialog hides even though the id stays set.
                val closingId = selectedIdState.value
                val closingTab = tabsState.value.tabs.firstOrNull { it.id == closingId }
                if (closingTab != null) {
                    // Confirm asks the manager to close the tab and then clears the pending id;
                    // dismissing or cancelling only clears it, so the tab stays open.
                    AlertDialog(
                        onDismissRequest = { selectedIdState.value = null },
                        confirmButton = {
                            TextButton(onClick = {
                                WorkspaceTerminalManager.closeTab(sessionId, closingTab.id)
                                selectedIdState.value = null
                            }) {
                                Text(stringResource(android.R.string.ok))
                            }
                        },
                        dismissButton = {
                            TextButton(onClick = { selectedIdState.value = null }) {
                                Text(stringResource(android.R.string.cancel))
                            }
                        },
                        title = { Text(stringResource(R.string.workspace_terminal_tab, closingTab.number)) },
                        text = { Text(stringResource(R.string.workspace_terminal_close_message)) }
                    )
                }
            }
        }
    }
}
