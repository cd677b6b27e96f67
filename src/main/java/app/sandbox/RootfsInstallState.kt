package app.sandbox

import workspace.RootfsInstallProgress

/** A workspace's running rootfs install, as RepositorySync.installStates holds it by workspace id. */
sealed class RootfsInstallState {
    /** Running; progress is null until the installer's first report. */
    data class Installing(val progress: RootfsInstallProgress?) : RootfsInstallState()
}
