package workspace

import android.app.Application
import android.content.Context
import android.widget.Toast
import app.chat4.renameWorkspace
import app.workspace.RunCommandCoroutine
import com.jaltaRix.carter.data.workspace.WorkspaceEntity
import com.jaltaRix.carter.data.workspace.WorkspaceStore
import java.util.UUID
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.chat.ui.SuspendTask

class WorkspaceManager(
    context: Application,
    internal val repository: WorkspaceStore
) {
    internal val cache: RootfsLayout = RootfsLayout.createLayout(context)
    internal val store = WorkspaceInstaller(cache)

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
            RepositorySync.cancelSync(id)
            withContext(Dispatchers.Main.immediate, SuspendTask(rootId,null,4) as suspend CoroutineScope.() -> Unit)

            return WorkspaceLocks.runExclusive(id) {
                DeleteWorkspaceAction(this, config, id).run()
            }
        } finally {
            WorkspaceLocks.release(id)
            if (rootId != id) {
                WorkspaceLocks.release(rootId)
            }
        }
    }

    /* updateWorkspace and saveWorkspaceIo stay out (c): their blocks, edits.WorkspaceEdit and
       io.ktor.utils.io.b_2, are named only here with no body or description anywhere, so what they
       do to the workspace (a file of name/fileName/fileSize) can't be told; nothing calls either.
    suspend fun updateWorkspace(workspace: String, name: String, fileName: String, fileSize: Long): Any? {
        val item = findById(workspace) ?: error("Workspace not found: $workspace")
        return WorkspaceLocks.runGuarded(item.root, false, WorkspaceEdit(this, workspace, name, fileName, fileSize, null, null))
    }

    suspend fun saveWorkspaceIo(workspace: String, name: String, fileSize: Long): Any? {
        return withWorkspaceIo(workspace, io.ktor.utils.io.b_2(this, name, fileSize))
    }
    */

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
    private val flow=repository.workspaceStore

    private val installScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Renames the workspace (its name, not its status) through ChatSuspendAction's
     * renameWorkspace: a blank name keeps the old one, a taken name is refused with a toast of
     * its message.
     */
    suspend fun rename(context: Context, workspaceId: String, name: String) {
        try {
            renameWorkspace(this, workspaceId, name)
        } catch (e: IllegalArgumentException) {
            Toast.makeText(context, e.message, Toast.LENGTH_LONG).show()
        }
    }

    /** Deletes the workspace and its directories; false when no workspace has the id. */
    suspend fun delete(context: Context, workspaceId: String): Boolean = deleteWorkspace(workspaceId)

    /**
     * Starts installing the rootfs at [url] into the workspace in the background through
     * RepositorySync: its installStates hold Installing with the last progress meanwhile, and the
     * result is toasted when the install ends; the stored status follows RootfsInstaller.
     */
    fun install(context: Context, workspaceId: String, url: String) {
        RepositorySync.startInstall(context, this, workspaceId, url)
    }

    /**
     * Installs [pkg] into the workspace with the rootfs's package manager (apt-get, after
     * refreshing its package lists), run by the workspace shell; a failed run throws with its output.
     */
    suspend fun install(workspaceId: String, pkg: String) {
        val quoted = "'" + pkg.replace("'", "'\\''") + "'"
        val result = exec(workspaceId, "apt-get update && DEBIAN_FRONTEND=noninteractive apt-get install -y $quoted", "/", 600000L)
        check(result.exitCode == 0 && !result.timedOut) { result.stderr.ifBlank { result.stdout }.trim() }
    }

    /** Runs [command] once in the workspace and describes the result (exit code, output). */
    suspend fun runCommand(context: Context, workspaceId: String, command: String): String =
        RunCommandCoroutine(context, this, workspaceId, command).describe()

    /**
     * Runs [command] with the workspace's /bin/sh under proot, in [cwd] (default /workspace), and
     * waits at most [timeoutMillis]; guarded like other workspace I/O.
     */
    suspend fun exec(workspaceId: String, command: String, cwd: String, timeoutMillis: Long): WorkspaceCommandResult {
        val item = findById(workspaceId) ?: error("Workspace not found: $workspaceId")
        if (!cache.hasShell(item.root)) return WorkspaceCommandResult("Workspace rootfs is not installed")
        val shell = WorkspaceShellContext(
            root = item.root,
            command = command,
            cwd = cwd.ifBlank { "/workspace" },
            filesDir = cache.filesDir(item.root),
            linuxDir = cache.linuxDir(item.root),
            tempDir = cache.tmpDir(item.root),
            workingDir = cache.filesDir(item.root),
            timeoutMillis = timeoutMillis,
            stdin = null,
            bindMounts = cache.skillsMounts.filter { it.source.exists() }.map { it.source.absolutePath + ":/skills" },
            shellCompatibilityMode = item.shellCompatibilityMode,
        )
        return withWorkspaceIo(workspaceId) { WorkspaceShell.run(shell, cache.nativeLibs.root) } as WorkspaceCommandResult
    }

    /** Stores the terminal's shell compatibility mode. */
    suspend fun setShellCompatibilityMode(workspaceId: String, enabled: Boolean) {
        repository.updateWorkspace(workspaceId) { it.copy(shellCompatibilityMode = enabled, updatedAt = System.currentTimeMillis()) }
    }

    /** Stores whether tools in this workspace ask before running. */
    suspend fun setRequireApproval(workspaceId: String, enabled: Boolean) {
        repository.updateWorkspace(workspaceId) { it.copy(requireApproval = enabled, updatedAt = System.currentTimeMillis()) }
    }

    companion object {
        /** The status update under the static form the status action calls. */
        suspend fun rename(repository: WorkspaceManager, workspaceId: String, status: String) =
            repository.rename(workspaceId, status)
    }
}
