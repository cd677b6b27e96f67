package com.jaltaRix.carter.debug.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.jaltaRix.carter.R
import p0.runComposable

/**
 * The ThemeColors route. The first commit's debugThemeScreen is not in the build yet (its theme
 * store and section cards are missing), so this shows its title bar with the back arrow.
 */
object DebugScreens {
    @JvmStatic
    fun debugScreen(onBack: () -> Any?, composer: Composer, changed: Int) =
        composer.runComposable(0) {
            Column(Modifier.fillMaxSize()) {
                app.ui.components.ScreenTopBar(title = stringResource(R.string.shell_theme_colors), onBack = { onBack() })
            }
        }
}
