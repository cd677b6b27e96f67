package app.settings.ui

import app.workspace.WorkspaceTerminalManager
import workspace.RootfsLayout
import workspace.createLayout

/** Whether [root]'s terminal can start: its rootfs has bin/sh (the workspace dirs are made if missing). */
fun prepareTerminal(root: String): Boolean {
    val layout = RootfsLayout.createLayout(WorkspaceTerminalManager.appContext)
    if (!layout.hasShell(root)) return false
    layout.createDirectories(root)
    return true
}
