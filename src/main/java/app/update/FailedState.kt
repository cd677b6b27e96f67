/*
 * Update state for a failed download, with a message shown in the error color and optional file
 * and location.
 */
package app.update

import java.io.File

data class FailedState(
    val version: String,
    val message: String,
    val file: File?,
    val downloadLocation: String? = null
) : UpdateState() {
    override fun toString(): String =
        "Failed(version=$version, message=$message, file=$file, downloadLocation=$downloadLocation)"
}
