package workspace

import android.app.Application
import app.chat3.ChatUpdate
import com.jaltaRix.carter.data.workspace.OpenWorkspaceCoroutine
import com.jaltaRix.carter.data.workspace.WorkspaceEntity
import com.jaltaRix.carter.data.workspace.WorkspaceStore
import edits.WorkspaceEdit
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import storage.runInTransaction
import app.chat.ui.SuspendTask

class WorkspaceManager(
    context: Application,
    private val repository: WorkspaceStore
) {
    private val cache: RootfsLayout = RootfsLayoutProvider.createLayout(context)
    private val store = WorkspaceInstaller(cache)

    suspend fun rename(workspaceId:String,name:String){

        val type=25

        repository.updateWorkspace(workspaceId,ChatUpdate(name,type))

    }
    suspend fun createWorkspace(name: String): WorkspaceEntity {
        val id = UUID.randomUUID().toString()
        val timestamp = System.currentTimeMillis()
        val workspaceName = name.trim().ifBlank { "Workspace" }
        // Names are trimmed and a blank name becomes "Workspace". The duplicate check also trims
        // stored names, so " Notes " collides with "Notes" and throws IllegalArgumentException.
        require(!existsByName(workspaceName)) { "Workspace name already exists: $workspaceName" }

        val preConfig = WorkspaceEntity(
            id = id,
            name = workspaceName,
            root = id,
            syncStatus = "DISABLED",
            createdAt = timestamp,
            updatedAt = timestamp,
            null,
            "{}",
            false
        )

        // The directories are created before the transaction that stores the row runs.
        cache.createDirectories(id)


        runInTransaction(transactionContext(repository.database), OpenWorkspaceCoroutine(repository, preConfig, null))

        return preConfig
    }

    suspend fun deleteWorkspace(id: String): Boolean {
        val config = findById(id) ?: return false
        val rootId = config.root


        // The workspace and its root are each retained once, and the finally block releases them
        // even if cancelling the sync or deleting throws.
        WorkspaceLocks.retain(id)
        if (rootId != id) {
            WorkspaceLocks.retain(rootId)
        }
        try {
            RepositorySync.cancelSync(id)
            withContext(Dispatchers.Main.immediate, SuspendTask(rootId,null,4))

            return WorkspaceLocks.runExclusive(id) {
                store.deleteWorkspace(config)
            }
        } finally {
            WorkspaceLocks.release(id)
            if (rootId != id) {
                WorkspaceLocks.release(rootId)
            }
        }
    }

    suspend fun updateWorkspace(workspace: String, name: String, fileName: String, fileSize: Long): Any? {
        val item = findById(workspace) ?: error("Workspace not found: $workspace")
        return WorkspaceLocks.runGuarded(item.root, false, WorkspaceEdit(this, workspace, name, fileName, fileSize, null, null))
    }

    /**
     * This reads only the first emission of the store flow, so it sees a single snapshot.
     */
    suspend fun findById(id: String): WorkspaceEntity? =
        flow.first().firstOrNull { it.id == id }


    /**
     * The entry whose id equals excludeId is skipped. Null skips nothing.
     */
    suspend fun existsByName(name: String, excludeId: String? = null): Boolean =
        flow.first().any { it.id != excludeId && it.name.trim() == name.trim() }

    suspend fun saveWorkspaceIo(workspace: String, name: String, fileSize: Long): Any? {
        return withWorkspaceIo(workspace, io.ktor.utils.io.b_2(this, name, fileSize))
    }
    suspend fun withWorkspaceIo(workspaceId: String, block: suspend () -> Any?): Any? {
        val item = findById(workspaceId) ?: error("Workspace not found: $workspaceId")
        val rootId = item.root
        // The lock is keyed by the root, not the workspace id, so workspaces sharing a root run
        // one at a time.
        return WorkspaceLocks.runGuarded(rootId, false) { block() }
    }
    private val flow=repository.workspaceStore
}
