/*
 * Turns wallpaper-derived colours into packed longs. ChipButton.tonalPalette asks material3 for
 * the dynamic light and dark schemes of a Context and hands both to DynamicColorValues, whose
 * constructor copies selected roles into public JVM fields once. Each field holds Color.value
 * reinterpreted as a signed Long, with the same 64 bits, so Color(value.toULong()) rebuilds the
 * colour. The values are fixed at construction, so a later wallpaper change needs a new instance.
 */
package app.lambda

import android.content.Context
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme

/**
 * The wallpaper's colour roles for API 31 to 33 (material3's dynamic tonal palette), named by the
 * light or dark role each one fills; packed colours.
 */
class DynamicColorValues(light: ColorScheme, dark: ColorScheme) {
    /**
     * Light roles run in the scheme's order from primary down. A role not listed, such as
     * surfaceVariant, gets no light field.
     */
    @JvmField val lightPrimary = light.primary.value.toLong()
    @JvmField val lightOnPrimary = light.onPrimary.value.toLong()
    @JvmField val lightPrimaryContainer = light.primaryContainer.value.toLong()
    @JvmField val lightOnPrimaryContainer = light.onPrimaryContainer.value.toLong()
    @JvmField val lightSecondary = light.secondary.value.toLong()
    @JvmField val lightOnSecondary = light.onSecondary.value.toLong()
    @JvmField val lightSecondaryContainer = light.secondaryContainer.value.toLong()
    @JvmField val lightOnSecondaryContainer = light.onSecondaryContainer.value.toLong()
    @JvmField val lightTertiary = light.tertiary.value.toLong()
    @JvmField val lightOnTertiary = light.onTertiary.value.toLong()
    @JvmField val lightTertiaryContainer = light.tertiaryContainer.value.toLong()
    @JvmField val lightOnTertiaryContainer = light.onTertiaryContainer.value.toLong()
    @JvmField val lightSurface = light.surface.value.toLong()
    @JvmField val lightOnSurface = light.onSurface.value.toLong()
    @JvmField val lightInverseOnSurface = light.inverseOnSurface.value.toLong()
    @JvmField val lightOutline = light.outline.value.toLong()
    @JvmField val lightSurfaceContainer = light.surfaceContainer.value.toLong()
    @JvmField val lightSurfaceContainerHigh = light.surfaceContainerHigh.value.toLong()
    @JvmField val lightSurfaceContainerLow = light.surfaceContainerLow.value.toLong()
    @JvmField val lightSurfaceContainerLowest = light.surfaceContainerLowest.value.toLong()
    @JvmField val lightSurfaceDim = light.surfaceDim.value.toLong()
    /**
     * The dark roles are a different subset. The on-container roles, surfaceContainerLow and
     * surfaceDim are absent, while surfaceVariant, onSurfaceVariant, surfaceBright and
     * surfaceContainerHighest appear only here.
     */
    @JvmField val darkPrimary = dark.primary.value.toLong()
    @JvmField val darkOnPrimary = dark.onPrimary.value.toLong()
    @JvmField val darkPrimaryContainer = dark.primaryContainer.value.toLong()
    @JvmField val darkSecondary = dark.secondary.value.toLong()
    @JvmField val darkOnSecondary = dark.onSecondary.value.toLong()
    @JvmField val darkSecondaryContainer = dark.secondaryContainer.value.toLong()
    @JvmField val darkTertiary = dark.tertiary.value.toLong()
    @JvmField val darkOnTertiary = dark.onTertiary.value.toLong()
    @JvmField val darkTertiaryContainer = dark.tertiaryContainer.value.toLong()
    @JvmField val darkSurface = dark.surface.value.toLong()
    @JvmField val darkOnSurface = dark.onSurface.value.toLong()
    @JvmField val darkSurfaceVariant = dark.surfaceVariant.value.toLong()
    @JvmField val darkOnSurfaceVariant = dark.onSurfaceVariant.value.toLong()
    @JvmField val darkInverseOnSurface = dark.inverseOnSurface.value.toLong()
    @JvmField val darkOutline = dark.outline.value.toLong()
    @JvmField val darkSurfaceBright = dark.surfaceBright.value.toLong()
    @JvmField val darkSurfaceContainer = dark.surfaceContainer.value.toLong()
    @JvmField val darkSurfaceContainerHigh = dark.surfaceContainerHigh.value.toLong()
    @JvmField val darkSurfaceContainerHighest = dark.surfaceContainerHighest.value.toLong()
    @JvmField val darkSurfaceContainerLowest = dark.surfaceContainerLowest.value.toLong()
    /**
     * Taken from the light scheme only, so a single field serves both modes.
     */
    @JvmField val scrim = light.scrim.value.toLong()
}

// Join: material3's dynamic tonal palette under the name the app theme uses (API 31 and up).
object ChipButton {
    /**
     * Builds both schemes from context on every call, so each result reflects the current
     * wallpaper. The dynamic scheme functions need API 31, so callers must check the SDK level
     * first.
     */
    @JvmStatic
    fun tonalPalette(context: Context): DynamicColorValues =
        DynamicColorValues(dynamicLightColorScheme(context), dynamicDarkColorScheme(context))
}
