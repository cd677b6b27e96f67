/*
 * Writes a QR bitmap as a PNG into public Downloads, choosing MediaStore insertion on Android 10
 * and later and a direct file write before that; both branches throw IOException on failure.
 */
package qr

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.IOException

/**
 * Saves [bitmap] as a PNG named qr_TIME.png in the public Downloads folder and returns where it
 * went: "Download/NAME" in MediaStore's Downloads collection from Android 10 on, the file's path before.
 */
fun saveQrToDownloads(context: Context, bitmap: Bitmap): String {
    val name = "qr_" + System.currentTimeMillis() + ".png"
    // Only from API 29 can RELATIVE_PATH place the entry in Downloads without a file path.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val resolver = context.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
        }
        // A null URI means no row was created, so nothing is written.
        val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
            ?: throw IOException("no Downloads entry for $name")
        val out = resolver.openOutputStream(uri) ?: throw IOException("cannot write $uri")
        // use closes the stream whether compress succeeds, returns false or throws.
        out.use { if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)) throw IOException("PNG encoding failed") }
        return Environment.DIRECTORY_DOWNLOADS + "/" + name
    }
    val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
    // Creates Downloads if missing; an existing folder is left as is.
    dir.mkdirs()
    val file = File(dir, name)
    file.outputStream().use { if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)) throw IOException("PNG encoding failed") }
    // Absolute path here, whereas the MediaStore branch returns a relative "Download/NAME".
    return file.absolutePath
}
