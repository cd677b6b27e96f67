/*
 * Update state once a download has finished; publishedToDownloads picks which saved-location text
 * the status view shows for downloadLocation.
 */
package app.update

import java.io.File

data class ReadyToInstallState(
    val version: String,
    val file: File,
    val downloadLocation: String?,
    val publishedToDownloads: Boolean
) : UpdateState() {
    override fun toString(): String =
        "ReadyToInstall(version=$version, file=$file, downloadLocation=$downloadLocation, publishedToDownloads=$publishedToDownloads)"
}
