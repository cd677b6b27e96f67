/*
 * Update state while a version downloads, holding its latest progress snapshot.
 */
package app.update

import x4.DownloadProgress

data class DownloadingState(
    val version: String,
    val progress: DownloadProgress
) : UpdateState() {
    override fun toString(): String = "Downloading(version=$version, progress=$progress)"
}
