package theme

import android.content.Context
import androidx.compose.runtime.IntState
import androidx.compose.ui.graphics.Color

/** The theme colour overrides under the name the workspace screens use. */
typealias ThemeUtils = app.core.ThemeUtils

/** The override revision, bumped on every save, as a state the screens key on. */
val app.core.ThemeUtils.revision: IntState
    get() = object : IntState {
        override val intValue: Int get() = themeVersionState
    }

/** The stored overrides by mode ("light", "dark"). */
fun app.core.ThemeUtils.colors(context: Context): Map<String, Map<String, String>> = loadOverrides(context)

/** The override for [key], or [default]. */
fun app.core.ThemeUtils.color(overrides: Map<String, String>, key: String, default: Color): Color =
    colorOrDefault(overrides, key, default)
