package workspace

import app.chat.ui.SetupTask
import app.debug.ActionLambda
import app.rootfs.StreamWrapper
import app.workspace.ui.WorkspaceRecoveryLambda
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext

/**
 * The on-disk side of workspaces under [cache]: the rootfs download and install.
 */
class WorkspaceInstaller(private val cache: RootfsLayout) {
    /** The layout whose workspaces this installer fills (the swap checks bin/sh through it). */
    val workspaceManager: RootfsLayout get() = cache

    /**
     * Downloads the rootfs archive at [url] and unpacks it into a staging directory of [targetId]
     * (SetupTask's rootfs action, on an IO thread that cancellation interrupts); [recoveryHandler]
     * then holds the workspace, and ActionLambda mode 6 swaps the staging directory into linux/,
     * keeping the previous rootfs until the new one has bin/sh. [progress] gets each step, then
     * INSTALLED.
     */
    suspend fun updateWorkspace(
        targetId: String,
        url: String,
        progress: (RootfsInstallProgress) -> Any?,
        recoveryHandler: WorkspaceRecoveryLambda,
    ) {
        val rootDir = cache.rootDir(targetId)
        val staging = File(rootDir, "linux.staging")
        val archive = File(cache.tmpDir(targetId), "rootfs.archive")
        try {
            runInterruptible(Dispatchers.IO) {
                SetupTask(staging, app.rootfs.RootfsInstaller, url, archive, { p: RootfsInstallProgress -> progress(p); Unit }, StreamWrapper)()
            }
            recoveryHandler.run()
            withContext(Dispatchers.IO) {
                ActionLambda(staging, cache.linuxDir(targetId), File(rootDir, "linux.backup"), { p: RootfsInstallProgress -> progress(p); Unit }, this@WorkspaceInstaller, targetId)()
            }
        } finally {
            withContext(NonCancellable + Dispatchers.IO) {
                staging.deleteRecursively()
                archive.delete()
            }
        }
    }
}

/** A rootfs is usable when its bin/sh is there. */
fun RootfsLayout.hasValidRootfs(root: String): Boolean = hasShell(root)
