package app.overrides

import android.content.Context
import androidx.compose.material3.ColorScheme

/** The colour overrides (app.core.ThemeUtils) under the names the app theme uses. */
class ThemeUtils {
    companion object {
        /** The override revision; reading it in composition recomposes on every save. */
        fun revision(): Int = app.core.ThemeUtils.themeVersionState

        @JvmStatic
        fun loadColorOverrides(context: Context): Map<String, Map<String, String>> = app.core.ThemeUtils.loadOverrides(context)

        @JvmStatic
        fun applyColorOverrides(scheme: ColorScheme, overrides: Map<String, String>): ColorScheme =
            app.core.ThemeUtils.applyOverrides(scheme, overrides)
    }
}
