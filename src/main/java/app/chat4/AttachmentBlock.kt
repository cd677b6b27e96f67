/*
 * Holds one attachment's name and text, with flags for inlining and truncation.
 */
package app.chat4

data class AttachmentBlock(
    val name: String,
    val text: String,
    val inlined: Boolean,
    val truncated: Boolean,
)
