package app.settings.ui

import android.content.Context
import android.widget.Toast
import app.update.UpdateAvailable
import app.update.UpdateNotifier
import app.version.VersionUtils
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.update.UPDATE_CONFIG_URL
import com.jaltaRix.carter.data.update.UpdateChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import updater.UpdateError

/**
 * The UpdateSettings screen's update check row (SwitchingComposeLambda kind 22, [kind] 2): checks in [scope];
 * a newer version is offered through UpdateNotifier (the app root's UpdatePrompt), otherwise a toast
 * says the app is up to date or why the check failed.
 */
class UpdateCheckClickHandler(
    private val scope: CoroutineScope,
    private val context: Context,
    @Suppress("unused") private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // On the main thread, where the toast needs a looper (the fetch itself runs on IO).
        scope.launch(Dispatchers.Main.immediate) {
            val result = UpdateChecker.fetchUpdate(context, UPDATE_CONFIG_URL)
            if (result is UpdateAvailable && VersionUtils.effectiveVersionCode(result.info) > VersionUtils.currentVersionCode(context)) {
                UpdateNotifier.availableUpdate.value = result.info
            } else {
                val text = if (result is UpdateError) context.getString(R.string.update_check_failed, result.message)
                else context.getString(R.string.update_no_update)
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
