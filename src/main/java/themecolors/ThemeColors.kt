package themecolors

import androidx.compose.runtime.IntState
import androidx.compose.ui.graphics.Color
import app.core.ThemeUtils
import app.util.color
import app.util.revision

// Join: the theme-colour store under the name the code block card uses.
typealias ThemeColors = ThemeUtils

/** The store's revision, read as a key: it changes on every save of the overrides. */
val ThemeUtils.version: IntState get() = revision

/** IntState.intValue. */
fun IntState.g(): Int = intValue

/** The packed colour stored under [key] in [colors] (a mode's overrides), or [default]. */
@Suppress("UNCHECKED_CAST")
fun ThemeUtils.resolveColor(colors: Map<*, *>, key: String, default: Long): Long =
    color(colors as Map<String, String>, key, Color(default.toULong())).value.toLong()
