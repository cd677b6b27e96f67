/*
 * Maps a file name's last extension, case-insensitively, to a MIME type, returning null for
 * unknown or missing extensions, and lists the image MIME types.
 */
package attachments

import java.util.Locale

/** File-name extension to MIME-type mapping. */
object MimeTypes {

    fun fromFileName(fileName: String): String? {
        // Only the text after the last dot counts, so "Photo.JPG" gives "jpg" and then
        // "image/jpeg"; a name without a dot yields an empty extension, which matches nothing.
        val clean = fileName.substringAfterLast('.', "").lowercase(Locale.ROOT)
        return when (clean) {
            "jpg", "jpeg" -> "image/jpeg"
            "png" -> "image/png"
            "gif" -> "image/gif"
            "webp" -> "image/webp"
            "heic", "heif" -> "image/heic"
            "avif" -> "image/avif"
            "pdf" -> "application/pdf"
            "txt", "log", "md" -> "text/plain"
            "csv" -> "text/csv"
            "json" -> "application/json"
            "xml" -> "application/xml"
            else -> null
        }
    }

    /** Image MIME types. */
    val imageTypes: Set<String> = setOf(
        "image/jpeg",
        "image/png",
        "image/gif",
        "image/webp",
        "image/heic",
        "image/heif",
        "image/avif"
    )
}
