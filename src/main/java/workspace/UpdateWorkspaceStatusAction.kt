package workspace

import com.jaltaRix.carter.data.workspace.WorkspaceEntity
import kotlinx.coroutines.CoroutineScope

internal class UpdateWorkspaceStatusAction(
    private val repository: WorkspaceManager,
    private val entity: WorkspaceEntity,
    private val status: String,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The block form RootfsInstaller hands withContext: [kind] tells the cancelled (0) from the
     * interrupted (1) install, and both restore the status the same way.
     */
    constructor(repository: WorkspaceManager, entity: WorkspaceEntity, status: String, completion: Any?, kind: Int) :
        this(repository, entity, status)

    override suspend fun invoke(scope: CoroutineScope) = run()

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
