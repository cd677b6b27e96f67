package app.version

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import com.jaltaRix.carter.data.update.UpdateInfo

/** Version numbers of the installed app and of an update description. */
object VersionUtils {
    /** The installed version code. */
    fun currentVersionCode(context: Context): Long =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))

    /** The installed version name, "" when the package has none. */
    fun currentVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /** The update's version code: versionCode, else version, as a number; 0 when neither is one. */
    fun effectiveVersionCode(info: UpdateInfo): Long =
        info.versionCode.trim().toLongOrNull() ?: info.version.trim().toLongOrNull() ?: 0L

    /** The key an ignored update is remembered by: version name and code. */
    fun versionKey(info: UpdateInfo): String = "${info.versionName}#${effectiveVersionCode(info)}"
}
