/*
 * Deletes a workspace's directory and its stored record so that a failure part way can be undone.
 * run renames the root directory to a uniquely named sibling, sends the remove request, then
 * deletes the renamed tree on the IO dispatcher. If any step throws, the staged directory is moved
 * back and, once the remove request has returned, a save request re-sends the entity before the
 * original throwable is rethrown. A missing root skips staging and only sends the remove request.
 */
package workspace

import app.compose.lazy.LazyListHelper
import app.crash.AppLog
import com.jaltaRix.carter.data.workspace.RemoveWorkspaceCoroutine
import com.jaltaRix.carter.data.workspace.SaveWorkspaceCoroutine
import com.jaltaRix.carter.data.workspace.WorkspaceEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.UUID

internal class DeleteWorkspaceAction(
    private val repository: WorkspaceManager,
    private val entity: WorkspaceEntity,
    private val workspaceId: String,
) {
    suspend fun run(): Boolean {
        val repo = repository.repository
        val root = repository.cache.rootDir(entity.root)
        if (!root.exists()) {
            LazyListHelper.sendRequest(
                WorkspaceStores.getWorkspaceDataStore2(
                    repo.context,
                ),
                RemoveWorkspaceCoroutine(
                    repo = repo,
                    workspaceId = workspaceId,
                ),
            )
            return true
        }

        // The UUID suffix keeps two stagings of the same root from colliding, and the sibling
        // lives under the same parent as the root.
        val deleting =
            File(
                root.parentFile,
                ".deleting-${entity.root}-${UUID.randomUUID()}",
            )
        // This check throws before the try, so a failed rename leaves both the directory and the
        // record untouched.
        check(
            root.renameTo(
                deleting,
            ),
        ) {
            "Could not stage workspace directory for deletion"
        }

        // Set only once the remove request has returned, so the catch block re-saves the entity
        // only when it had been removed.
        var metadataRemoved = false
        return try {
            LazyListHelper.sendRequest(
                WorkspaceStores.getWorkspaceDataStore2(
                    repo.context,
                ),
                RemoveWorkspaceCoroutine(
                    repo = repo,
                    workspaceId = workspaceId,
                ),
            )
            metadataRemoved = true

            // deleteRecursively can remove part of the tree before returning false, so the catch
            // block renames whatever remains back to root.
            check(
                withContext(Dispatchers.IO) {
                    deleting.deleteRecursively()
                },
            ) {
                "Workspace data could not be fully removed"
            }
            true
        } catch (throwable: Throwable) {
            // Rollback counts as done when the staged directory is gone or is renamed back to
            // root.
            val rollbackSucceeded = !deleting.exists() || deleting.renameTo(root)
            if (!rollbackSucceeded) {
                AppLog.d(
                    "WorkspaceRepository",
                    "workspace delete rollback failed: id=$workspaceId path=${deleting.path}",
                    throwable,
                )
            }
            if (metadataRemoved && rollbackSucceeded) {
                // A failure of the re-save is attached to the original throwable as suppressed,
                // unless it is that same object, so the first error is still the one rethrown.
                runCatching {
                    LazyListHelper.sendRequest(
                        WorkspaceStores.getWorkspaceDataStore2(
                            repo.context,
                        ),
                        SaveWorkspaceCoroutine(
                            repo = repo,
                            workspace = entity,
                        ),
                    )
                }.onFailure { if (it !== throwable) throwable.addSuppressed(it) }
            }
            throw throwable
        }
    }
}
