package app.util

import androidx.compose.runtime.IntState
import androidx.compose.ui.graphics.Color
import app.core.ThemeUtils

// Join: the theme-colour store under the name the shared components use.
typealias ThemeColors = ThemeUtils

/** The store's revision: read as a key, it changes on every save of the overrides. */
val ThemeUtils.revision: IntState
    get() = object : IntState {
        override val intValue: Int get() = themeVersionState
    }

/** The stored overrides by mode ("light", "dark"), each a map of colour key to hex text. */
fun ThemeUtils.load(context: android.content.Context): Map<String, Map<String, String>> = loadOverrides(context)

/** The colour stored under [key] in [colors], or [default] when it is absent or unreadable. */
fun ThemeUtils.color(colors: Map<String, String>, key: String, default: Color): Color = colorOrDefault(colors, key, default)
