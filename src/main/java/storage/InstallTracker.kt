package storage

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/** The running and failed rootfs installs by workspace id; a finished install has no entry. */
object InstallTracker {
    private val installStates = MutableStateFlow<Map<String, InstallState>>(emptyMap())
    val states: StateFlow<Map<String, InstallState>> = installStates.asStateFlow()

    /** Sets the state of [workspaceId]; null removes it. */
    fun set(workspaceId: String, state: InstallState?) {
        installStates.update { current -> if (state == null) current - workspaceId else current + (workspaceId to state) }
    }
}
