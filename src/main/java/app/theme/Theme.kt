package app.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda

/** The app's fixed light scheme (AppTheme.lightColors), used when dynamic colour is off or unavailable. */
val lightColors: ColorScheme get() = AppTheme.lightColors

/** The app's fixed dark scheme (AppTheme.darkColors). */
val darkColors: ColorScheme get() = AppTheme.darkColors

/**
 * The app theme as MainActivity calls it: runs the first commit's AppTheme.applyTheme (light or dark
 * from [themeSetting], dynamic colour on API 31+, the user's colour overrides, the status bar icons
 * and the dark flag for the screens) around [content].
 */
@Composable
fun AppTheme(themeSetting: String, dynamicColor: Boolean, content: @Composable () -> Unit) {
    AppTheme.applyTheme(themeSetting, dynamicColor, rememberComposableLambda(-1, true, content), currentComposer, 0)
}
