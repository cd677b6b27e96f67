package attachments

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Base64

/** Reads picked or stored attachments through the content resolver. */
object AttachmentLoader {
    /**
     * The document's display name and size in bytes as its provider reports them. Without them
     * the name is the URI's last path segment (or "attachment") and the size -1 (unknown).
     */
    fun queryNameAndSize(resolver: ContentResolver, uri: Uri): Pair<String, Long> {
        var name: String? = null
        var size = -1L
        runCatching {
            resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                    if (nameIndex >= 0 && !cursor.isNull(nameIndex)) name = cursor.getString(nameIndex)
                    if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) size = cursor.getLong(sizeIndex)
                }
            }
        }
        if (size < 0 && uri.scheme == ContentResolver.SCHEME_FILE) size = java.io.File(uri.path ?: "").length()
        return Pair(name ?: uri.lastPathSegment?.substringAfterLast('/')?.ifBlank { null } ?: "attachment", size)
    }

    /** The whole content, base64-encoded (no line breaks), with [mimeType] and the name and size. */
    internal fun load(resolver: ContentResolver, uri: Uri, mimeType: String): LoadedAttachment {
        val bytes = resolver.openInputStream(uri)?.use { it.readBytes() } ?: throw java.io.FileNotFoundException(uri.toString())
        return LoadedAttachment(queryNameAndSize(resolver, uri).first, mimeType, bytes.size.toLong(), Base64.encodeToString(bytes, Base64.NO_WRAP))
    }

    /** The content as UTF-8 text, cut to [maxChars] characters ([Text.truncated] tells). */
    fun readText(resolver: ContentResolver, uri: Uri, maxChars: Int): Text {
        val bytes = resolver.openInputStream(uri)?.use { it.readBytes() } ?: throw java.io.FileNotFoundException(uri.toString())
        val text = String(bytes, Charsets.UTF_8)
        return Text(text.take(maxChars), bytes.size.toLong(), text.length > maxChars)
    }
}
