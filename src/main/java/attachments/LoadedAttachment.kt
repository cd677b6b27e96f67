package attachments

/**
 * A loaded attachment: [name] is the display filename, [mimeType] the MIME type, [sizeBytes] the
 * byte length and [base64] the base64-encoded content.
 */
internal data class LoadedAttachment(
    val name: String,
    val mimeType: String,
    val sizeBytes: Long,
    val base64: String,
)
