package workspace

import app.chat.ui.SetupTask
import app.rootfs.StreamWrapper
import app.workspace.ui.WorkspaceRecoveryLambda
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext

/**
 * The on-disk side of workspaces under [cache]: the rootfs download and install.
 */
class WorkspaceInstaller(private val cache: RootfsLayout) {
    /**
     * Downloads the rootfs archive at [url] and unpacks it into a staging directory of [targetId]
     * (SetupTask's rootfs action, on an IO thread that cancellation interrupts); [recoveryHandler]
     * then holds the workspace, and the staging directory replaces linux/. The previous rootfs is
     * kept until the new one has bin/sh and put back otherwise. [progress] gets each step, then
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
                val linux = cache.linuxDir(targetId)
                val backup = File(rootDir, "linux.backup")
                backup.deleteRecursively()
                val hadRootfs = linux.exists()
                if (hadRootfs) check(linux.renameTo(backup)) { "Failed to preserve existing rootfs" }
                try {
                    check(staging.renameTo(linux)) { "Failed to move rootfs into workspace" }
                    check(cache.hasShell(targetId)) { "Installed rootfs is missing bin/sh" }
                } catch (failure: Throwable) {
                    linux.deleteRecursively()
                    if (hadRootfs) backup.renameTo(linux)
                    throw failure
                }
                backup.deleteRecursively()
            }
            progress(RootfsInstallProgress(state = InstallState.INSTALLED))
        } finally {
            withContext(Dispatchers.IO) {
                staging.deleteRecursively()
                archive.delete()
            }
        }
    }
}

/** A rootfs is usable when its bin/sh is there. */
fun RootfsLayout.hasValidRootfs(root: String): Boolean = hasShell(root)
