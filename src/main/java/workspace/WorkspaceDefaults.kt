package workspace

/** Defaults of a workspace's tool settings. */
object WorkspaceDefaults {
    /**
     * Whether each category of workspace tool runs without asking while the workspace stores no
     * choice for it (toolApprovals "category:<name>"): reading does, writing and running files ask.
     */
    @JvmField
    val categoryDefaults: Map<WorkspaceOperation, Boolean> = mapOf(
        WorkspaceOperation.READ_FILE to true,
        WorkspaceOperation.WRITE_FILE to false,
        WorkspaceOperation.EXECUTE_FILE to false,
    )
}
