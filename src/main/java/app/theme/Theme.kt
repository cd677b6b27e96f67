package app.theme

import android.app.Activity
import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import app.core.ThemeUtils

/** The app's fixed light scheme, used when dynamic colour is off or unavailable. */
val lightColors: ColorScheme = lightColorScheme(
    primary = Color(0xFF6E7BFF), onPrimary = Color.White,
    primaryContainer = Color(0xFFE0E3FF), onPrimaryContainer = Color(0xFF0E1A5C),
    secondary = Color(0xFF6E7BFF), onSecondary = Color.White,
    background = Color.White, onBackground = Color(0xFF1B1C1C),
    surface = Color.White, onSurface = Color(0xFF1B1C1C),
    surfaceVariant = Color(0xFFF3F4F7), onSurfaceVariant = Color(0xFF5F6368),
    error = Color(0xFFB3261E), onError = Color.White,
    outline = Color(0xFFE2E4EA), outlineVariant = Color(0xFFEDEFF2),
)

/** The app's fixed dark scheme. */
val darkColors: ColorScheme = darkColorScheme(
    primary = Color(0xFFB1A4FF), onPrimary = Color(0xFF13163D),
    primaryContainer = Color(0xFF2E3A88), onPrimaryContainer = Color(0xFFE0E3FF),
    secondary = Color(0xFFB1A4FF), onSecondary = Color(0xFF13163D),
    background = Color.Black, onBackground = Color(0xFFF0F0F7),
    surface = Color(0xFF121213), onSurface = Color(0xFFF0F0F7),
    surfaceVariant = Color(0xFF26272C), onSurfaceVariant = Color(0xFFC2C6D0),
    error = Color(0xFFFF8A80), onError = Color(0xFF3B0911),
    outline = Color(0xFF3C3F45), outlineVariant = Color(0xFF2A2C2E),
)

/** Headline and title sizes with tight tracking, body 16/14 sp, labels 14/11 sp. */
val typography = Typography(
    headlineSmall = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.SemiBold, letterSpacing = (-0.2).sp),
    titleMedium = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold, letterSpacing = (-0.1).sp),
    bodyLarge = TextStyle(fontSize = 16.sp, lineHeight = 24.sp),
    bodyMedium = TextStyle(fontSize = 14.sp, lineHeight = 20.sp),
    labelLarge = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium),
    labelSmall = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Medium, letterSpacing = 0.4.sp),
)

/**
 * Resolves light or dark ("light", "dark", anything else follows the system), picks the dynamic
 * scheme on API 31+ when [dynamicColor] is set (dark keeps the app's own background, surface and
 * outline) or the fixed one, applies the user's colour overrides for that mode, sets the status bar
 * icons to match, and shows [content] in the theme.
 */
@Composable
fun AppTheme(themeSetting: String, dynamicColor: Boolean, content: @Composable () -> Unit) {
    val darkTheme = when (themeSetting) {
        "light" -> false
        "dark" -> true
        else -> isSystemInDarkTheme()
    }
    val context = LocalContext.current
    val scheme = when {
        dynamicColor && Build.VERSION.SDK_INT >= 31 && darkTheme -> dynamicDarkColorScheme(context).copy(
            background = darkColors.background, onBackground = darkColors.onBackground,
            surface = darkColors.surface, onSurface = darkColors.onSurface,
            surfaceVariant = darkColors.surfaceVariant, onSurfaceVariant = darkColors.onSurfaceVariant,
            outline = darkColors.outline, outlineVariant = darkColors.outlineVariant,
        )
        dynamicColor && Build.VERSION.SDK_INT >= 31 -> dynamicLightColorScheme(context)
        darkTheme -> darkColors
        else -> lightColors
    }
    val revision = ThemeUtils.themeVersionState
    val colors = remember(scheme, revision, context) {
        ThemeUtils.applyOverrides(scheme, ThemeUtils.loadOverrides(context)[if (darkTheme) "dark" else "light"] ?: emptyMap())
    }
    val view = LocalView.current
    if (!view.isInEditMode) {
        SideEffect {
            val window = (view.context as? Activity)?.window ?: return@SideEffect
            WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = !darkTheme
        }
    }
    MaterialTheme(colorScheme = colors, typography = typography, content = content)
}
