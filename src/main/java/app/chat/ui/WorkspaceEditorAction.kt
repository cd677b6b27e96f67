package app.chat.ui

/** SetupTask's action 1 (open the workspace terminal) under the name the navigation shell uses. */
typealias WorkspaceEditorAction = SetupTask
