package app.settings.ui

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View

import app.workspace.WorkspaceTerminalManager
import n3.*

/**
 * Mode 0 needs a (Boolean) -> Unit target, mode 1 a View whose context is an Activity, and any
 * other mode a String or null.
 */
class SettingsCallback(
    val setting: Boolean,
    val mode: Int,
    val target: Any?,
) : () -> Unit {
    override fun invoke() {
        val mode = this.mode
        val setting = this.setting
        val target = this.target
        when (mode) {
            0 -> {
                (target as (Boolean) -> Unit).invoke(!setting)
            }
            1 -> {
                val context = (target as View).context
                val window = (context as Activity).window
                val transparent = androidx.compose.ui.graphics.Color.Transparent.value.toLong()
                window.statusBarColor = i1.m0_2.A(transparent)
                window.navigationBarColor = i1.m0_2.A(transparent)
                val sdk = Build.VERSION.SDK_INT
                // SDK 35 and up, 30 to 34, and below 30 each get their own controller type. The
                // same choice is made again for P(light).
                val controller: androidx.core.view.WindowInsetsControllerCompat = if (sdk >= 35) n3.v1_2(window) else if (sdk >= 30) n3.u1_2(window) else n3.t1_2(window)
                // Light system bar icons when the setting is off
                val light = !setting
                controller.Q(light)
                val sdkAgain = Build.VERSION.SDK_INT
                (if (sdkAgain >= 35) n3.v1_2(window) else if (sdkAgain >= 30) n3.u1_2(window) else n3.t1_2(window)).P(light)
            }
            // One more terminal tab on the root [target] with compat mode [setting] (WorkspaceTerminalManager.openTab's form).
            else -> {
                val value = target as String?
                if (value != null) {
                    val context: Context = WorkspaceTerminalManager.appContext
                    WorkspaceTerminalManager.ensureSession(value, false, setting)
                }
            }
        }
    }
}
