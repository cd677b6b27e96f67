/*
 * Loads a background image from a file path into a Compose state, waiting briefly for the file to
 * appear and decode. A blank path clears the state at once; otherwise the state ends as the bitmap
 * or null.
 */
package app.chat3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import app.crash.AppLog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun BackgroundImageLoader(path: String?, state: MutableState<ImageBitmap?>) {
    if (path.isNullOrBlank()) {
        state.value = null
        return
    }
    val file = File(path)
    var loaded: ImageBitmap? = null
    // There are three tries, and each failed try waits: 140 ms if the file is missing or empty,
    // 180 ms if decoding fails.
    for (attempt in 0 until 3) {
        if (file.exists() && file.length() > 0L) {
            loaded = withContext(Dispatchers.IO) { decodeBackgroundImage(path) }
            if (loaded != null) break
            delay(180)
        } else {
            delay(140)
        }
    }
    if (loaded == null) {
        AppLog.warn("ChatBg", "background image unusable: $path exists=${file.exists()} bytes=${file.length()}")
    } else {
        AppLog.info("ChatBg", "background image loaded: $path ${loaded!!.asAndroidBitmap().width}x${loaded!!.asAndroidBitmap().height}")
    }
    state.value = loaded
}
