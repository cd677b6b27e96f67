package workspace

/** Defaults of a workspace's tool settings. */
object WorkspaceDefaults {
    /**
     * Whether each category of workspace tool asks before it runs while the workspace stores no
     * choice for it (toolApprovals "category:<name>", read by WorkspaceTools.needsApproval): none does.
     */
    @JvmField
    val categoryDefaults: Map<WorkspaceOperation, Boolean> = mapOf(
        WorkspaceOperation.READ_FILE to false,
        WorkspaceOperation.WRITE_FILE to false,
        WorkspaceOperation.EXECUTE_FILE to false,
    )
}
