package app.update

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.settings.UpdatePreferences
import com.jaltaRix.carter.data.update.UpdateInfo
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The update state the check, the offer (UpdatePrompt) and the update job (ChatCallbacks kind 10,
 * UpdateJob kind 28) share: the update on offer, the download dialog's state and the update being
 * downloaded; a version marked seen is no longer offered.
 */
object UpdateManager {
    /** The update the check found; the app shows its offer while it is set. */
    val pendingUpdate = MutableStateFlow<UpdateInfo?>(null)

    /** The same offer under the name the check (UpdateCheckCoroutine) sets. */
    val availableUpdate: MutableStateFlow<UpdateInfo?> get() = pendingUpdate

    /** The download dialog's UpdateState (Downloading, Failed, ReadyToInstall); null hides it. */
    val download: MutableState<Any?> = mutableStateOf(null)

    /** The update being downloaded, which Retry starts again. */
    val downloading: MutableState<UpdateInfo?> = mutableStateOf(null)

    /** Where seen versions are kept; the Application sets it at start. */
    lateinit var preferences: UpdatePreferences

    /** Adds [key] to the ignored versions the automatic check reads. */
    fun markSeen(key: String) = preferences.ignore(key)
}
