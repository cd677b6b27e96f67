/*
 * Installs a rootfs from a URL into the workspace with the given id. It marks the workspace
 * INSTALLING, then READY and returns true on success, or returns false when the id is unknown.
 * Cancellation and interruption put back the earlier status. Any other error leaves READY or
 * BROKEN, depending on whether the cache still holds a valid rootfs. Locks taken during the update
 * are released in the finally block.
 */
package workspace

import app.crash.AppLog
import app.debug.ActionHandler
import app.workspace.InstallLogStore
import app.workspace.ui.WorkspaceRecoveryLambda
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class RootfsInstaller(
    private val repository: WorkspaceManager,
    private val id: String,
    private val url: String,
    private val progress: ActionHandler
) {
    suspend fun install(): Boolean {
        val workspace = repository.findById(id) ?: return false
        val oldStatus = workspace.shellStatus
        repository.rename(workspace.id, "INSTALLING")
        
        // Set by the update callback; when non-null the locks are released below
        val lock = Ref.ObjectRef<Any?>()
        try {
            repository.store.updateWorkspace(
                targetId = workspace.root,
                url = url,
                // Each step also goes to the workspace's install log (its stage, and the entry or bytes).
                progress = { p: RootfsInstallProgress -> InstallLogStore.append(workspace.name, listOfNotNull(p.stage, p.currentEntry, p.bytesRead.takeIf { it > 0 }).joinToString(" ")); progress(p) },
                recoveryHandler = WorkspaceRecoveryLambda(id, workspace, lock, null, 3)
            )
            repository.rename(workspace.id, "READY")
            return true
        } catch (e: CancellationException) {
            // NonCancellable lets the status restore run inside an already cancelled coroutine,
            // and the exception is then rethrown.
            withContext(NonCancellable, UpdateWorkspaceStatusAction(repository, workspace, oldStatus, null, 0))
            throw e
        } catch (e: InterruptedException) {
            withContext(NonCancellable, UpdateWorkspaceStatusAction(repository, workspace, oldStatus, null, 1))
            // An interruption is rethrown as a CancellationException, with the interrupt kept as
            // its cause.
            throw CancellationException("Rootfs install cancelled").apply { initCause(e) }
        } catch (e: Throwable) {
            AppLog.d("WorkspaceRepository", "installRootfs failed: id=${workspace.id} url=$url", e)
            // A failed update that still leaves a valid rootfs ends as READY rather than BROKEN.
            val finalStatus = if (repository.cache.hasValidRootfs(workspace.root)) "READY" else "BROKEN"
            repository.rename(workspace.id, finalStatus)
            throw e
        } finally {
            if (lock.element != null) {
                WorkspaceLocks.release(id)
                // This is skipped when root equals id, so the same lock is not released twice.
                if (workspace.root != id) {
                    WorkspaceLocks.release(workspace.root)
                }
            }
        }
    }
}
