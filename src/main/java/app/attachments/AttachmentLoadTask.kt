/*
 * Decodes an image attachment into a Compose ImageBitmap for kind 1; other kinds, non-image MIME
 * types and failed reads give null.
 */
package app.attachments

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.ui.graphics.asImageBitmap
import com.jaltaRix.carter.data.model.Attachment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Attachment loads by [kind]; kind 1 (app.chat.ChatActionCoroutine.loadAttachment) decodes an image
 * attachment into an ImageBitmap, giving null for other types or when it can't be read.
 */
class AttachmentLoadTask(
    private val context: Context,
    private val attachment: Attachment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        1 -> if (attachment.mimeType.startsWith("image/")) {
            // Parse, open or decode errors become null rather than propagating.
            runCatching {
                val uri = Uri.parse(attachment.uri)
                // A string with no scheme, or a file: URI, is read straight from disk, falling
                // back to the raw string if there is no path; content and other schemes go through
                // the ContentResolver.
                val bitmap = if (uri.scheme == null || uri.scheme == "file") {
                    BitmapFactory.decodeFile(uri.path ?: attachment.uri)
                } else {
                    context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                }
                bitmap?.asImageBitmap()
            }.getOrNull()
        } else {
            null
        }
        else -> null
    }
}
