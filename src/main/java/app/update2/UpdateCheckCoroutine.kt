package app.update2

import app.crash.AppLog
import app.settings.UpdatePreferences
import app.update.UpdateAvailable
import app.update.UpdateNotifier
import app.version.VersionUtils
import com.jaltaRix.carter.MiniiChatApplication
import com.jaltaRix.carter.data.update.UPDATE_CONFIG_URL
import com.jaltaRix.carter.data.update.UpdateChecker

class UpdateCheckCoroutine(private val kind: Int, private val subject: Any, private val payload: Any? = null, private val lastCheck: Long = 0L) {

    suspend fun run() {
        // kind 0 runs the auto-check with subject as the application; any other kind runs flow
        // with payload and subject.
        when (kind) {
            0 -> autoCheck(subject as MiniiChatApplication)
            /* Any other kind is a library internal: androidx.compose.animation.SizeAnimationModifierNode.animateTo's launched
               block (AnimData.anim.animateTo(IntSize(targetSize), animationSpec); r.p0_2 AnimData, r.r0_2 the node).
            else -> flow()
            */
        }
    }

    private suspend fun autoCheck(application: MiniiChatApplication) {
        // Any Throwable from loading preferences, reading the version or checking is logged here
        // and never rethrown.
        try {
            val (autoUpdate, ignored) = UpdatePreferences(application).load()
            if (!autoUpdate) {
                AppLog.info("Update", "auto-check disabled, skip")
                return
            }
            val installedVersionCode = VersionUtils.currentVersionCode(application)
            val result = UpdateChecker.fetchUpdate(application, UPDATE_CONFIG_URL)
            AppLog.info("Update", "auto-check: " + result::class.simpleName)
            if (result !is UpdateAvailable) {
                return
            }
            val updateInfo = result.info
            val effectiveVc: Long = VersionUtils.effectiveVersionCode(updateInfo)
            // Only offer versions that are newer than the installed one and not ignored by the user
            if (effectiveVc <= 0L) return
            // The update is dropped if either its version key or its version name is in the
            // ignored set.
            if (ignored.contains(VersionUtils.versionKey(updateInfo))) return
            if (ignored.contains(updateInfo.versionName)) return
            // For example, with installed 120, an offer of 120 is dropped and only 121 or higher
            // is set on availableUpdate.
            if (effectiveVc <= installedVersionCode) return
            UpdateNotifier.availableUpdate.value = updateInfo
        } catch (t: Throwable) {
            AppLog.error("Update", "auto-check failed", t)
        }
    }

    /* The library animation kind (see run):
    private suspend fun flow() {
        val item = payload as p0_2
        val owner = subject as r0_2
        item.a.animateTo(v2.j(lastCheck), owner.v)
    }
    */

}
