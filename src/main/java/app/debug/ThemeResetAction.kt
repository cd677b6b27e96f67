package app.debug

import android.content.Context
import androidx.compose.runtime.MutableState
/* With mode 0 (a second form, below):
import app.theme.ThemeStore
import com.jaltaRix.carter.R
*/
import java.io.File

/**
 * One action type with two behaviours. The constructor used picks caseIndex, and caseIndex never
 * changes after that.
 */
class ThemeResetAction : () -> Unit {
    private val caseIndex: Int
    private val context: Context
    private val themeSettings: MutableState<*>
    private val pendingFilePath: MutableState<*>
    private val resultMessage: MutableState<String>

    /* Mode 0 stays out: the compiled second form of the built theme studio's sheet Save
       (DebugThemeComponentsKt.debugThemeScreen: ThemeStudioStore.save and its "saved" message).
    // Saves the two override maps held in themeSettings and pendingFilePath.
    constructor(context: Context, themeSettings: MutableState<Map<*, *>>, pendingFilePath: MutableState<Map<*, *>>, resultMessage: MutableState<String>) {
        caseIndex = 0
        this.context = context
        this.themeSettings = themeSettings
        this.pendingFilePath = pendingFilePath
        this.resultMessage = resultMessage
    }
    */

    // Resets the theme to "default" and deletes the pending file, if any.
    // The assistant editor's chat background: its mode, image path, and CSS as resultMessage.
    constructor(themeSettings: MutableState<String>, pendingFilePath: MutableState<String?>, context: Context, resultMessage: MutableState<String>) {
        caseIndex = 1
        this.themeSettings = themeSettings
        this.pendingFilePath = pendingFilePath
        this.context = context
        this.resultMessage = resultMessage
    }

    /**
     * The casts are only sound because each constructor stores states of the types its branch
     * expects.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (caseIndex) {
            /* Mode 0 (second form, see the constructor above):
            0 -> {
                ThemeStore.save(context, themeSettings.value as Map<*, *>, pendingFilePath.value as Map<*, *>)
                resultMessage.value = context.getString(R.string.debug_theme_saved)
            }
            */
            else -> {
                (themeSettings as MutableState<String>).value = "default"
                // The file is deleted and the path cleared only when a path is set. Otherwise
                // pendingFilePath is left as it is.
                if (pendingFilePath.value as String? != null) {
                    val value = pendingFilePath.value as String?
                    if (value != null) {
                        // A failing delete is ignored, and the path is still cleared afterwards.
                        runCatching {
                            // takeIf skips the delete call when the file is already gone.
                            File(value).takeIf { it.exists() }?.delete()
                        }
                    }
                    (pendingFilePath as MutableState<String?>).value = null
                }
                resultMessage.value = ""
            }
        }
    }
}
