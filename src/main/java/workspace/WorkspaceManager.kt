package workspace

import android.app.Application
import com.jaltaRix.carter.data.workspace.WorkspaceEntity
import com.jaltaRix.carter.data.workspace.WorkspaceStore
import java.util.UUID
import kotlinx.coroutines.flow.first

class WorkspaceManager(
    context: Application,
    private val repository: WorkspaceStore
) {
    internal val cache: RootfsLayout = RootfsLayout.createLayout(context)
    private val store = WorkspaceInstaller(cache)

    suspend fun rename(workspaceId:String,name:String){

        val type=25

        repository.updateWorkspace(workspaceId) { it.copy(shellStatus = name, updatedAt = System.currentTimeMillis()) }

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
            shellStatus = "DISABLED",
            createdAt = timestamp,
            updatedAt = timestamp,
            null,
            "{}",
            false
        )

        // The directories are created before the transaction that stores the row runs.
        cache.createDirectories(id)


        repository.saveWorkspace(preConfig)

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
            // Repository sync and terminal sessions are not built (RepositorySync, app/workspace), so
            // there is no sync to cancel and no terminal to close here yet.

            return WorkspaceLocks.runExclusive(id) {
                store.deleteWorkspace(config).also { if (it) repository.removeWorkspace(id) }
            }
        } finally {
            WorkspaceLocks.release(id)
            if (rootId != id) {
                WorkspaceLocks.release(rootId)
            }
        }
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

    suspend fun withWorkspaceIo(workspaceId: String, block: suspend () -> Any?): Any? {
        val item = findById(workspaceId) ?: error("Workspace not found: $workspaceId")
        val rootId = item.root
        // The lock is keyed by the root, not the workspace id, so workspaces sharing a root run
        // one at a time.
        return WorkspaceLocks.runGuarded(rootId, false) { block() }
    }
    /** The stored workspaces, as the store emits them. */
    val workspaces = repository.workspaces
    private val flow=workspaces
}
