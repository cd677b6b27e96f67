/*
 * Two suspend helpers for the update flow. UpdateInstallCoroutine keeps a remembered language tag
 * in step with the current selection, saving a changed tag and restarting the activity.
 * updateInstall either hands a finished download straight to onInstall or stores it as a
 * ReadyToInstallState through setState.
 */
package app.update

import app.crash.AppLog
import android.content.SharedPreferences
import android.os.Build
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.jaltaRix.carter.MainActivity
import com.jaltaRix.carter.R
import java.io.File
import r5.IdGenerator
import x4.DownloadResult
import x4.DownloadSuccess

@Suppress("FunctionName")
suspend fun UpdateInstallCoroutine(
    version: String,
    preferences: SharedPreferences,
    activity: MainActivity,
    languageInitialized: MutableState<Boolean>,
    languageSelection: State<LanguageSelection>,
    selectedLanguageTag: MutableState<String?>
) {
    // The first call only records the current tag, so the initial selection never triggers a save
    // or a restart.
    if (!languageInitialized.value) {
        languageInitialized.value = true
        selectedLanguageTag.value = languageSelection.value.languageTag
    } else if (languageSelection.value.languageTag != selectedLanguageTag.value) {
        val pendingLanguageTag = languageSelection.value.languageTag
        if (pendingLanguageTag != version) {
            preferences.edit()
                .putString("language", pendingLanguageTag)
                .apply()
            Toast.makeText(
                activity,
                activity.getString(R.string.language_restart_toast),
                Toast.LENGTH_LONG
            ).show()

            activity.recreate()
        }
        // Syncing the remembered tag after a change stops the same selection from being handled
        // again on the next call.
        selectedLanguageTag.value = languageSelection.value.languageTag
    }
}

suspend fun updateInstall(
    version: String,
    result: DownloadResult,
    onInstall: (File) -> Unit,
    installHint: String?,
    setState: (UpdateState) -> Unit,
    errorMessage: Result<*>
) {
    // With a positive count the file goes straight to onInstall and no state is set; result must
    // be a DownloadSuccess, or the cast throws.
    if (IdGenerator.count > 0) {
        onInstall((result as DownloadSuccess).file)
        return
    }

    AppLog.log("Update", "background, wait for manual install")
    // publishedToDownloads is true only when errorMessage succeeded and the device runs Android 10
    // (Q) or later.
    setState(
        ReadyToInstallState(
            version = version,
            file = (result as DownloadSuccess).file,
            downloadLocation = installHint,
            publishedToDownloads = errorMessage.isSuccess && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        )
    )
}
