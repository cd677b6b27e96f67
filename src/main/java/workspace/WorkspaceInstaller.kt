package workspace

import com.jaltaRix.carter.data.workspace.WorkspaceEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The on-disk side of workspaces under [cache]. Only deletion is built; the rootfs download and
 * install stay with the unbuilt install code.
 */
class WorkspaceInstaller(private val cache: RootfsLayout) {
    /** Deletes the workspace's root directory on IO; true when nothing of it is left. */
    suspend fun deleteWorkspace(entity: WorkspaceEntity): Boolean = withContext(Dispatchers.IO) {
        val dir = cache.rootDir(entity.root)
        !dir.exists() || dir.deleteRecursively()
    }
}
