/*
 * Reports the system's dark-theme setting to Composer-holding callers by wrapping
 * isSystemInDarkTheme in p0's runComposable.
 */
package app.input

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composer
import p0.runComposable

// Join: isSystemInDarkTheme() for compiled-form callers.
object IsSystemInDarkTheme {
    @JvmStatic
    fun isDark(composer: Composer): Boolean = composer.runComposable(0) { isSystemInDarkTheme() }
}
