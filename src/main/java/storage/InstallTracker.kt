package storage

import kotlinx.coroutines.flow.StateFlow
import workspace.RepositorySync

/** The running rootfs installs by workspace id, as the detail screen reads them (RepositorySync's). */
object InstallTracker {
    val states: StateFlow<Map<String, InstallState>> get() = RepositorySync.installStates
}
