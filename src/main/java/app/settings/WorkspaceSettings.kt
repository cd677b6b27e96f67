package app.settings

/** Defaults of the workspace server's tools. */
object WorkspaceSettings {
    /**
     * Workspace tool name to "runs without approval" when the user has stored no choice; a tool
     * not listed asks. No workspace tool is listed (the tree names none that may run unasked).
     */
    val toolApprovalDefaults: Map<String, Boolean> = emptyMap()
}
