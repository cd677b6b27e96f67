package app.exec

import workspace.WorkspaceManager

/** Runs shell commands in one workspace ([WorkspaceManager.exec], in /workspace). */
class CommandRunner(private val manager: WorkspaceManager, private val workspaceId: String) {
    /** True when [command] exits with 0 within ten minutes. */
    suspend fun run(command: String): Boolean {
        val result = manager.exec(workspaceId, command, "", 600_000L)
        return result.exitCode == 0 && !result.timedOut
    }
}
