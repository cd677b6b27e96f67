/*
 * Runs one of two jobs chosen by mode: mode 0 waits 30 seconds, deletes path and returns Unit; any
 * other mode returns a scaled decode or null.
 */
package app.ui.screens

import app.image.BitmapHolder
import kotlinx.coroutines.delay
import java.io.File

class TempFileTask(
    val mode: Int,       // 0 = delete temp file, 1 = decode avatar
    val path: String,
    val size: Int = 0,
) {
    suspend fun run(): Any? =
        if (mode == 0) {
            delay(30_000L)
            runCatching { File(path).delete() }
            Unit
        } else {
            runCatching { decodeScaledBitmap(size, path) }.getOrNull()?.let { BitmapHolder(it) }
        }
}
