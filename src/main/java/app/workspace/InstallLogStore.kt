package app.workspace

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/** The output of one workspace create or repair run: its lines, and the error or result at the end. */
data class InstallLog(
    val lines: List<String> = emptyList(),
    val error: String? = null,
    val result: String? = null,
)

/** The install logs by workspace name, shown by the log screen. */
object InstallLogStore {
    private val logState = MutableStateFlow<Map<String, InstallLog>>(emptyMap())
    val logs: StateFlow<Map<String, InstallLog>> = logState.asStateFlow()

    /**
     * Opens the log of [workspaceName] (none for null): the lines the installer has written are
     * kept, else a fresh log starts whose first line says create or repair.
     */
    fun start(context: Context, workspaceName: String?, isRepair: Boolean) {
        val name = workspaceName ?: return
        logState.update { if (name in it) it else it + (name to InstallLog(listOf(if (isRepair) "repair: $name" else "create: $name"))) }
    }

    /** Adds one line to the log of [workspaceName] (RootfsInstaller: each install step). */
    fun append(workspaceName: String, line: String) {
        logState.update { it + (workspaceName to (it[workspaceName] ?: InstallLog()).let { log -> log.copy(lines = log.lines + line) }) }
    }
}
