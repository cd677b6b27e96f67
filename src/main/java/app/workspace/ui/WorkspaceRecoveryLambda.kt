package app.workspace.ui

import com.jaltaRix.carter.data.workspace.WorkspaceEntity
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import workspace.WorkspaceLocks

/**
 * Run by the installer just before it replaces a workspace's rootfs. Kind 3 retains the lock of
 * the workspace id and of its root (when they differ), so no terminal opens meanwhile, and records
 * that in [lock]; the install's finally block releases them when [lock] is set.
 */
class WorkspaceRecoveryLambda(
    private val id: String,
    private val workspace: WorkspaceEntity,
    private val lock: Ref.ObjectRef<Any?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) {
    suspend fun run() {
        if (kind == 3 && lock.element == null) {
            WorkspaceLocks.retain(id)
            if (workspace.root != id) {
                WorkspaceLocks.retain(workspace.root)
            }
            lock.element = workspace.root
        }
    }
}
