package app.theme

import android.content.Context

// Join: the theme colour overrides (app.core.ThemeUtils) under the name the theme studio's actions use.
typealias ThemeUtils = app.core.ThemeUtils

/** The override keys the studio knows. */
val app.core.ThemeUtils.keys: List<String> get() = overrideKeys

/** Saves [light] and [dark] as the overrides, which the app theme then applies. */
fun app.core.ThemeUtils.applyOverrides(context: Context, light: Map<String, String>, dark: Map<String, String>) =
    saveOverrides(context, light, dark)
