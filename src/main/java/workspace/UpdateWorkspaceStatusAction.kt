package workspace

import com.jaltaRix.carter.data.workspace.WorkspaceEntity

internal class UpdateWorkspaceStatusAction(
    private val repository: WorkspaceManager,
    private val entity: WorkspaceEntity,
    private val status: String,
) {
    suspend fun run() {
        // A root that has bin/sh is stored as "READY" whatever status was requested.
        val normalized =
            if (repository.cache.hasShell(entity.root)) {
                "READY"
            } else {
                status
            }
        WorkspaceManager.rename(repository, entity.id, normalized)
    }
}
