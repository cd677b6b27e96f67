package com.jaltaRix.carter.debug.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import p0.runComposable

/** The ThemeColors route: the theme studio (debugThemeScreen). */
object DebugScreens {
    @JvmStatic
    fun debugScreen(onBack: () -> Any?, composer: Composer, changed: Int) =
        composer.runComposable(0) { debugThemeScreen(onBack = { onBack() }) }
}

/** The theme studio under the name the debug page's rows use. */
@Composable
fun DebugThemeScreen(onBack: () -> Unit) = debugThemeScreen(onBack)
