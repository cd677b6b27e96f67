/*
 * Dispatches on kind to three unrelated jobs behind one Function1. Kind 0 draws a sliding
 * highlight over composable content. Kind 1 removes a terminal tab from a tabs state and hands the
 * removed tab back through an ObjectRef. Any other kind renames a tab inside the terminal
 * manager's shared per-shell state flow. The payload, id and argument types differ for each kind
 * and are cast without checks.
 */
package app.chat3

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import app.workspace.WorkspaceTerminalManager
import app.workspace.WorkspaceTerminalTab
import app.workspace.WorkspaceTerminalTabsState
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.flow.update

// For kind 0 the id slot carries the packed highlight color.
class ChatStateLambda(private val payload: Any?, private val id: Long, private val kind: Int) : Function1<Any?, Any?> {
    /**
     * Builds the sweep variant, whose payload must be a State<Float> progress value.
     */
    constructor(color: Long, payload: Any?) : this(payload, color, 0)

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val state = payload as State<Float>
                val drawScope = p1 as ContentDrawScope
                // The content is drawn first so the gradient band paints on top of it.
                drawScope.drawContent()
                val width = drawScope.drawContext.size.width
                val sweepWidth = width * 0.55f
                // The band moves fully across as progress goes from 0 to 1. For example, with
                // width 100 the sweep is 55, so progress 0 puts start at -55, off the left edge,
                // and progress 1 puts it at 100, past the right edge.
                val start = (-sweepWidth) + (state.value * (width + sweepWidth))
                drawScope.drawRect(
                    brush = Brush.linearGradient(
                        colors = listOf(
                            Color.Transparent,
                            Color(id.toULong()),
                            Color.Transparent
                        ),
                        start = Offset(start, 0f),
                        end = Offset(start + sweepWidth, 0f)
                    ),
                    size = drawScope.drawContext.size
                )
                Unit
            }

            1 -> {
                val removed = payload as ObjectRef<WorkspaceTerminalTab?>
                val state = p1 as WorkspaceTerminalTabsState
                val selectedTabId = state.selectedTabId
                val tabs = state.tabs
                // If no tab has this id, the state is returned unchanged and removed keeps its
                // earlier value.
                val removedIndex = tabs.indexOfFirst { it.id == id }
                if (removedIndex >= 0) {
                    removed.element = tabs[removedIndex]
                    val remainingTabs = tabs.filterNot { it.id == id }
                    // If the removed tab was selected, the tab that slides into its index is
                    // selected, or else the one before it. Removing the selected b from [a,b,c]
                    // selects c, removing the selected c selects b, and removing the only tab
                    // selects null.
                    val nextSelectedTabId = when {
                        selectedTabId == null -> null
                        selectedTabId != id -> selectedTabId
                        else -> {
                            remainingTabs.getOrNull(removedIndex)?.id
                                ?: remainingTabs.getOrNull(removedIndex - 1)?.id
                        }
                    }
                    state.copy(tabs = remainingTabs, selectedTabId = nextSelectedTabId)
                } else {
                    state
                }
            }

            else -> {
                // The payload is the shell id and the argument is the new title. A null or
                // whitespace-only title becomes null after trimming.
                val shellId = payload as String
                val title = p1 as String?
                val context = WorkspaceTerminalManager.appContext
                val normalizedTitle = title?.trim()?.takeIf { it.isNotEmpty() }
                // StateFlow.update may rerun this lambda on contention, so it only builds new
                // values.
                WorkspaceTerminalManager._state.update { allStates ->
                    val currentState = allStates[shellId] ?: return@update allStates
                    if (currentState.tabs.none { it.id == id }) {
                        allStates
                    } else {
                        val nextState = currentState.copy(
                            tabs = currentState.tabs.map { tab ->
                                if (tab.id == id) {
                                    tab.copy(title = normalizedTitle)
                                } else {
                                    tab
                                }
                            }
                        )
                        // Adding the pair produces a new map that replaces this shell's entry.
                        allStates + (shellId to nextState)
                    }
                }
                Unit
            }
        }
    }
}
