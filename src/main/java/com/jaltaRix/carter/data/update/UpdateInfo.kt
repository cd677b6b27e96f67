/*
 * Holds one update record decoded with kotlinx.serialization; every constructor field has a
 * default, so a record missing any key still decodes, and the getters below expose the raw keys
 * under other names.
 */
package com.jaltaRix.carter.data.update

import kotlinx.serialization.Serializable

@Serializable
data class UpdateInfo(
    val name: String = "MiniiChat-Next",
    val time: String = "",
    val versionCode: String = "",
    val versionName: String = "",
    val version: String = "",
    val compulsory: Boolean = false,
    val update_content: String = "",
    val DownloadUrl: String = "",
    val SHA256: String = "",
) {
    /** The fields under the names the update screens read (not serialized). */
    @get:JvmName("downloadUrl")
    val downloadUrl: String get() = DownloadUrl
    val sha256: String get() = SHA256
    val releaseNotes: String get() = update_content
    val updateTime: String get() = time
    /**
     * Defaults to false, so an update is optional unless the record sets compulsory to true.
     */
    val forceUpdate: Boolean get() = compulsory
}
