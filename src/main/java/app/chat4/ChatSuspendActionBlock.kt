package app.chat4

import kotlin.coroutines.Continuation
import workspace.WorkspaceManager

/**
 * The one-shot command run of the command toast: runs [command] in workspace [workspaceId] (ten
 * minutes at most) and is true when it exits with code 0.
 */
class ChatSuspendAction(
    private val manager: WorkspaceManager,
    private val workspaceId: String,
    private val command: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend () -> Boolean {
    override suspend fun invoke(): Boolean = manager.exec(workspaceId, command, "", 600000L).exitCode == 0
}
