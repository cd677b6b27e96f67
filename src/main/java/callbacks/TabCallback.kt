package callbacks

import app.workspace.WorkspaceTerminalManager

/** Kind 1: the process of tab [tabId] of [root] ended, so the tab is marked finished. */
class TabCallback(private val kind: Int, private val tabId: Long, private val root: String) : () -> Unit {
    override fun invoke() {
        if (kind == 1) {
            WorkspaceTerminalManager.updateState(root) { tabsState ->
                tabsState.copy(tabs = tabsState.tabs.map { if (it.id == tabId) it.copy(finished = true) else it })
            }
        }
    }
}
