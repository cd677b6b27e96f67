package app.chat4

import kotlin.coroutines.Continuation
import workspace.WorkspaceManager

/**
 * The workspace rename RunCommandCoroutine.runAndToast runs under the workspace's lock: renames
 * workspace [workspaceId] to [name] ([renameWorkspace]); false when no workspace has the id.
 */
class ChatSuspendAction(
    private val manager: WorkspaceManager,
    private val workspaceId: String,
    private val name: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend () -> Boolean {
    override suspend fun invoke(): Boolean = renameWorkspace(manager, workspaceId, name)
}
