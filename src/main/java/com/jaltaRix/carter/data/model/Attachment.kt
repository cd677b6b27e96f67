package com.jaltaRix.carter.data.model

import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * A file attached to a message: [type] is "image" or "file"; [uri] is where the app reads it (the
 * picked document when its read grant was kept, else the copy under filesDir/uploads),
 * [sourceUri] the picked document and [persisted] whether its grant was kept; [sha256] is the
 * content's hash (lowercase hex).
 */
@Serializable
data class Attachment(
    val type: String,
    val uri: String,
    val sourceUri: String,
    val persisted: Boolean,
    val mimeType: String,
    val name: String,
    val sizeBytes: Long,
    val sha256: String,
    val id: String = UUID.randomUUID().toString(),
)
