package storage

import workspace.InstallState as InstallStage
import workspace.RootfsInstallProgress

/**
 * A rootfs install as the screens see it (also named app.sandbox.RootfsInstallState): running with its
 * last progress, or failed with a message.
 */
sealed class InstallState {
    /** Running; progress is null until the first report. */
    data class Running(val progress: RootfsInstallProgress?) : InstallState()

    /** Failed with the installer's message. */
    data class Failed(val message: String) : InstallState()

    companion object {
        /** A running install under the name RepositorySync's progress kind (ActionHandler 24) gives it. */
        fun Installing(progress: RootfsInstallProgress?): InstallState = Running(progress)
    }
}

/**
 * How far the install is, from 0 to 1: the downloaded share while downloading with a known size,
 * 0 before that, 1 once extracting or installed.
 */
val RootfsInstallProgress.fraction: Float
    get() = when (stage) {
        InstallStage.DOWNLOADING -> totalBytes?.takeIf { it > 0L }?.let { bytesRead.toFloat() / it } ?: 0f
        else -> 1f
    }
