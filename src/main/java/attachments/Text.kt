package attachments

/**
 * Text content of a file with its size in bytes; [truncated] tells whether [text] was cut short.
 */
data class Text(val text: String, val sizeBytes: Long, val truncated: Boolean)
