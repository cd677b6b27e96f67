package app.update

import android.content.Context
import com.jaltaRix.carter.data.update.UpdateInfo

/** Texts and sizes the update dialogs show. */
object UpdateFormatter {
    /** Free bytes where the download is written (the cache directory). */
    fun availableSpace(context: Context): Long = context.cacheDir.usableSpace

    /** The download's size in bytes; the update description carries none, so 0 (unknown). */
    fun sizeOf(info: UpdateInfo): Long = 0L

    /** The version the dialogs name: versionName, else version, else versionCode. */
    fun versionLabel(info: UpdateInfo): String =
        info.versionName.ifBlank { info.version.ifBlank { info.versionCode } }

    /** The same label under the name the install step calls. */
    fun format(info: UpdateInfo): String = versionLabel(info)
}
