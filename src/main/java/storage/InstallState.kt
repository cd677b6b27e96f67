package storage

import workspace.InstallState as InstallStage
import workspace.RootfsInstallProgress

/**
 * How far the install is, from 0 to 1: the downloaded share while downloading with a known size,
 * 0 before that, 1 once extracting or installed.
 */
val RootfsInstallProgress.fraction: Float
    get() = when (stage) {
        InstallStage.DOWNLOADING -> totalBytes?.takeIf { it > 0L }?.let { bytesRead.toFloat() / it } ?: 0f
        else -> 1f
    }
