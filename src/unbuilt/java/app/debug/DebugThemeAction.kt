/*
 * Provides no-argument callbacks that save or reset the debug theme overrides and report the
 * outcome through Compose state. The two public constructors differ only in parameter order (busy
 * first saves, context first resets), and that order sets the mode.
 */
package app.debug

import android.content.Context
import androidx.compose.runtime.MutableState
import app.util.ThemeUtils
import com.jaltaRix.carter.R

/** Saves (mode 0) or resets (mode 1) the debug theme overrides. */
internal class DebugThemeAction private constructor(
    private val mode: Int,
    private val context: Context,
    private val busy: MutableState<Boolean>,
    private val lightThemes: MutableState<Map<String, String>>,
    private val darkThemes: MutableState<Map<String, String>>,
    private val message: MutableState<String?>
) : () -> Unit {

    /** Builds the action that clears the saved overrides. */
    constructor(
        context: Context,
        busy: MutableState<Boolean>,
        lightThemes: MutableState<Map<String, String>>,
        darkThemes: MutableState<Map<String, String>>,
        message: MutableState<String?>
    ) : this(1, context, busy, lightThemes, darkThemes, message)

    /** Builds the action that saves the current overrides. */
    constructor(
        busy: MutableState<Boolean>,
        context: Context,
        lightThemes: MutableState<Map<String, String>>,
        darkThemes: MutableState<Map<String, String>>,
        message: MutableState<String?>
    ) : this(0, context, busy, lightThemes, darkThemes, message)

    override fun invoke() {
        when (mode) {
            0 -> {
                // busy is cleared before the work, so it is already false even if saving throws.
                busy.value = false
                ThemeUtils.saveOverrides(context, lightThemes.value, darkThemes.value)
                // The saved message is set only if saveOverrides returns without throwing.
                message.value = context.getString(R.string.debug_theme_saved)
            }
            else -> {
                busy.value = false
                // Mode 0 here is MODE_PRIVATE, and apply() writes the removal asynchronously.
                context.getSharedPreferences("theme_overrides", 0).edit().remove("json").apply()
                // Bump the revision so readers of the theme state pick up the reset.
                ThemeUtils.revision.intValue = ThemeUtils.revision.intValue + 1
                // Both maps are reloaded so the state holds what loadOverrides now returns rather
                // than the values edited before the reset; false loads the light set and true the
                // dark one.
                lightThemes.value = ThemeUtils.loadOverrides(false)
                darkThemes.value = ThemeUtils.loadOverrides(true)
                message.value = context.getString(R.string.debug_theme_reset)
            }
        }
    }
}
