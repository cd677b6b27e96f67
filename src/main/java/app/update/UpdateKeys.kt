package app.update

import app.version.VersionUtils
import com.jaltaRix.carter.data.update.UpdateInfo

/** The version keys ChatCallbacks kind 10 marks seen: the key the check compares (VersionUtils.versionKey). */
object UpdateKeys {
    @JvmStatic
    fun keyOf(info: UpdateInfo): String = VersionUtils.versionKey(info)
}
