package workspace

/** How a workspace's rootfs install ended: done, cancelled, or [Failure] with its message. */
sealed interface WorkspaceResult {
    data object Done : WorkspaceResult

    data object Cancelled : WorkspaceResult
}
