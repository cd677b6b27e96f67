/*
 * Builds a Material 3 color scheme from the app's fixed colors or the system's dynamic colors and
 * supplies it, with a resolved dark-mode flag, to composable content. A static initializer creates
 * a light scheme, a dark scheme, a typography and the dark-flag key once, when the class loads.
 * applyTheme is a Compose function written against the runtime's raw API. It decides dark mode
 * from the setting string and the system, picks a dynamic or fixed base scheme, applies per-mode
 * color overrides from ThemeUtils and remembers the result. It then registers a view-bound side
 * effect and composes the content with the dark flag provided and the final scheme handed to the
 * wrapping lambda.
 */
package app.theme;

import android.content.Context;
import android.os.Build;
import android.view.View;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.debug.SwitchingComposeLambda;

import app.richtext.PaddedItemLambda;

import app.lambda.ChatColorScheme;
import app.lambda.ChatTypographyScheme;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.Typography;
import app.lambda.ChipButton;
import app.lambda.DynamicColorValues;
import app.lambda.DynamicColors;

import app.chat.tasks.ComposeRuntimeKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.ProvidableCompositionLocal;

import app.input.IsSystemInDarkTheme;

import app.settings.ui.SettingsCallback;

import h6.t_2;

import app.graphics.ColorBlack;
import app.graphics.ColorUtils;

import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import j2.K0Kt;

import app.font.FontFamilyDefaults;

import app.overrides.ThemeUtils;

import api.ColorFactory;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.runtime.Composer;

import java.util.Map;

/**
 * Abstract and used only through its static fields and its one composable entry point.
 */
public abstract class AppTheme {
    /**
     * Fixed light scheme, built once in the static initializer. applyTheme uses it when dynamic
     * color is off or the device is below API 31, and the resolved mode is light.
     */
    public static final ColorScheme lightColors;
    /**
     * Fixed dark counterpart of lightColors, used on the same non-dynamic path when the resolved
     * mode is dark.
     */
    public static final ColorScheme darkColors;
    public static final ProvidableCompositionLocal shapes;
    /**
     * Built once at class load. applyTheme does not read it; it is public for other callers.
     */
    public static final Typography typography;

    static {
        // Every color here is an ARGB literal in a long, converted by ColorUtils.fromArgb. In the
        // light palette, primary and secondary share one literal, background and surface share
        // another, and onBackground and onSurface share a third.
        long lightPrimary = ColorUtils.fromArgb(4285422847L);
        // ColorBlack.ON_COLOR fills three places: onPrimary, onSecondary, and the slot that the
        // dark call below fills with darkOnError. All three content colors therefore match.
        long onColor = ColorBlack.ON_COLOR;
        long lightPrimaryContainer = ColorUtils.fromArgb(4293782015L);
        long lightOnPrimaryContainer = ColorUtils.fromArgb(4279700316L);
        long lightSecondary = ColorUtils.fromArgb(4285422847L);
        long lightBackground = ColorUtils.fromArgb(4294967295L);
        long lightOnBackground = ColorUtils.fromArgb(4279308564L);
        long lightSurface = ColorUtils.fromArgb(4294967295L);
        long lightOnSurface = ColorUtils.fromArgb(4279308564L);
        long lightSurfaceVariant = ColorUtils.fromArgb(4294177527L);
        long lightOnSurfaceVariant = ColorUtils.fromArgb(4285492856L);
        long lightOutline = ColorUtils.fromArgb(4293124586L);
        long lightOutlineVariant = ColorUtils.fromArgb(4293848562L);
        // Arguments are positional. Each 0L fills a slot that gets no explicit color here. The
        // trailing pair -214425712, 15 is passed unchanged and is the same as in the dark call
        // below. Moving a value by one position puts that color into a different role.
        lightColors = ChatColorScheme.lightColorScheme(lightPrimary, onColor, lightPrimaryContainer, lightOnPrimaryContainer, 0L, lightSecondary, onColor, 0L, 0L, 0L, 0L, 0L, 0L, lightBackground, lightOnBackground, lightSurface, lightOnSurface, lightSurfaceVariant, lightOnSurfaceVariant, 0L, 0L, 0L, ColorUtils.fromArgb(4293085284L), onColor, lightOutline, lightOutlineVariant, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -214425712, 15);
        // The dark palette follows the light layout but has its own onPrimary, onSecondary, error
        // and onError values. The background, on-background, surface, on-surface, surface-variant,
        // on-surface-variant and outline literals reappear in the dynamic dark override inside
        // applyTheme.
        long darkPrimary = ColorUtils.fromArgb(4289832191L);
        long darkOnPrimary = ColorUtils.fromArgb(4279568701L);
        long darkPrimaryContainer = ColorUtils.fromArgb(4281869992L);
        long darkOnPrimaryContainer = ColorUtils.fromArgb(4293781503L);
        long darkSecondary = ColorUtils.fromArgb(4289832191L);
        long darkOnSecondary = ColorUtils.fromArgb(4279568701L);
        long darkBackground = ColorUtils.fromArgb(4278190080L);
        long darkOnBackground = ColorUtils.fromArgb(4294111735L);
        long darkSurface = ColorUtils.fromArgb(4279242771L);
        long darkOnSurface = ColorUtils.fromArgb(4294111735L);
        long darkSurfaceVariant = ColorUtils.fromArgb(4280558636L);
        long darkOnSurfaceVariant = ColorUtils.fromArgb(4291085008L);
        long darkError = ColorUtils.fromArgb(4294938528L);
        long darkOnError = ColorUtils.fromArgb(4282187793L);
        long darkOutline = ColorUtils.fromArgb(4282006085L);
        // The outline-variant position takes an inline literal instead of a local. That literal is
        // reused as the last color argument of the dynamic dark override.
        darkColors = ChatColorScheme.darkColorScheme(darkPrimary, darkOnPrimary, darkPrimaryContainer, darkOnPrimaryContainer, 0L, darkSecondary, darkOnSecondary, 0L, 0L, 0L, 0L, 0L, 0L, darkBackground, darkOnBackground, darkSurface, darkOnSurface, darkSurfaceVariant, darkOnSurfaceVariant, 0L, 0L, 0L, darkError, darkOnError, darkOutline, ColorUtils.fromArgb(4280690222L), 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -214425712, 15);
        // The first two styles share the HEADLINE weight. Their first int argument differs (18 vs
        // 16) and so does the negative double (-0.2 vs -0.1). The last int 16777081 is the same
        // for both.
        FontWeight fontFamilyDefaults = FontFamilyDefaults.HEADLINE;
        TextStyle textStyle = K0Kt.k0(0L, ColorFactory.fromInt(18), fontFamilyDefaults, ColorFactory.fromDouble(-0.2d), 0, 0L, 16777081);
        TextStyle textStyle2 = K0Kt.k0(0L, ColorFactory.fromInt(16), fontFamilyDefaults, ColorFactory.fromDouble(-0.1d), 0, 0L, 16777081);
        // The third and fourth styles pass null for the weight and supply a second int value (24
        // and 20). Their last int, 16646141, differs from the headline styles' last int.
        TextStyle textStyle3 = K0Kt.k0(0L, ColorFactory.fromInt(16), null, 0L, 0, ColorFactory.fromInt(24), 16646141);
        TextStyle textStyle4 = K0Kt.k0(0L, ColorFactory.fromInt(14), null, 0L, 0, ColorFactory.fromInt(20), 16646141);
        // The fifth and sixth styles, built inline, use the LABEL weight.
        // ChatTypographyScheme.typography receives the six styles in order, followed by the int
        // 10559.
        FontWeight fontFamilyDefaults2 = FontFamilyDefaults.LABEL;
        typography = ChatTypographyScheme.typography(textStyle, textStyle2, textStyle3, textStyle4, K0Kt.k0(0L, ColorFactory.fromInt(14), fontFamilyDefaults2, 0L, 0, 0L, 16777209), K0Kt.k0(0L, ColorFactory.fromInt(11), fontFamilyDefaults2, ColorFactory.fromDouble(0.4d), 0, 0L, 16777081), 10559);
        // The key's default comes from this factory. `applyTheme` always provides a value for it,
        // a boolean, so readers inside the themed content see the resolved dark flag.
        // Join: this key is the theme's dark flag that the screens read (theme.LocalDarkTheme).
        shapes = theme.LocalDarkThemeKt.getLocalDarkTheme();
    }



    /**
     * themeSetting selects the mode. "light" and "dark" force it, and any other value follows the
     * system. It must be non-null, because equals is called on it. content is the body to theme.
     * composer and changedFlags follow the Compose calling convention, in which changedFlags
     * carries the caller's change bits. Every path opens one restart group at the top and closes
     * it at the bottom, so the group stack stays balanced whether the body is skipped or rebuilt.
     */
    public static final void applyTheme(String themeSetting, final boolean useDynamicColor, final ComposableLambda content, Composer composer, int changedFlags) {

        // The group key must stay the same between compositions so the runtime can match this
        // call's stored slots.
        Composer composerImpl = composer.startRestartGroup(-2010058728);
        // The two parameters are folded into the flags word as 4/2 and 32/16 before masking with
        // 0x93. The theme is built in the else branch whenever that masked value is not 146, or
        // when `composerImpl.getSkipping()` returns false.
        if ((((composerImpl.changed(themeSetting) ? 4 : 2) | changedFlags | (composerImpl.changed(useDynamicColor) ? 32 : 16)) & 0x93) == 146 && composerImpl.getSkipping()) {
            // Worked example: with changedFlags 128 and neither argument changed, 2|128|16 = 146,
            // so a skipping composer reuses the previous output. If themeSetting changed, 4|128|16
            // = 148 and 148 & 0x93 = 144, so the theme is rebuilt.
            composerImpl.skipToGroupEnd();
        } else {
            ColorScheme chatColors;
            // The system reading is only a starting point. The exact strings "light" and "dark"
            // replace it, and every other setting keeps it.
            boolean darkTheme = IsSystemInDarkTheme.isDark(composerImpl);

            if (themeSetting.equals("light")) {
                darkTheme = false;
            } else if (themeSetting.equals("dark")) {
                darkTheme = true;
            }
            // Dynamic color needs both the flag and API 31 or higher. Otherwise one of the two
            // static schemes is used. Each branch opens a replace group with its own key, so the
            // composer keeps the slots of the dynamic and fixed paths apart when the choice
            // switches between compositions.
            if (useDynamicColor && Build.VERSION.SDK_INT >= 31) {
                composerImpl.startReplaceGroup(-1225081404);
                // Colors are resolved against the composition's context, which is read here
                // through LocalContext.
                final Context context = (Context) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
                final DynamicColors dynamicColors = DynamicColors.INSTANCE;
                if (darkTheme) {
                    // API 34 provides system color resources for every role, including the
                    // surface-container and surface bright/dim roles. Below it, the scheme is
                    // assembled from the fields returned by ChipButton.tonalPalette.
                    if (Build.VERSION.SDK_INT >= 34) {
                        // Fetch dark scheme from the system color resources
                        final long primary = dynamicColors.getColor(context, android.R.color.system_primary_dark);
                        final long onPrimary = dynamicColors.getColor(context, android.R.color.system_on_primary_dark);
                        final long primaryContainer = dynamicColors.getColor(context, android.R.color.system_primary_container_dark);
                        final long onPrimaryContainer = dynamicColors.getColor(context, android.R.color.system_on_primary_container_dark);
                        // inversePrimary reads the light-mode primary resource, while the
                        // surrounding roles read dark resources.
                        final long inversePrimary = dynamicColors.getColor(context, android.R.color.system_primary_light);
                        final long secondary = dynamicColors.getColor(context, android.R.color.system_secondary_dark);
                        final long onSecondary = dynamicColors.getColor(context, android.R.color.system_on_secondary_dark);
                        final long secondaryContainer = dynamicColors.getColor(context, android.R.color.system_secondary_container_dark);
                        final long onSecondaryContainer = dynamicColors.getColor(context, android.R.color.system_on_secondary_container_dark);
                        final long tertiary = dynamicColors.getColor(context, android.R.color.system_tertiary_dark);
                        final long onTertiary = dynamicColors.getColor(context, android.R.color.system_on_tertiary_dark);
                        final long tertiaryContainer = dynamicColors.getColor(context, android.R.color.system_tertiary_container_dark);
                        final long onTertiaryContainer = dynamicColors.getColor(context, android.R.color.system_on_tertiary_container_dark);

                        final long background = dynamicColors.getColor(context, android.R.color.system_background_dark);
                        final long onBackground = dynamicColors.getColor(context, android.R.color.system_on_background_dark);
                        final long surface = dynamicColors.getColor(context, android.R.color.system_surface_dark);
                        final long onSurface = dynamicColors.getColor(context, android.R.color.system_on_surface_dark);
                        final long surfaceVariant = dynamicColors.getColor(context, android.R.color.system_surface_variant_dark);
                        final long onSurfaceVariant = dynamicColors.getColor(context, android.R.color.system_on_surface_variant_dark);
                        // These two read the light-mode surface and on-surface resources. They
                        // fill the two slots after the primary value that is read a second time
                        // inline below.
                        final long tertiary2 = dynamicColors.getColor(context, android.R.color.system_surface_light);
                        final long onSurfaceVariant2 = dynamicColors.getColor(context, android.R.color.system_on_surface_light);
                        final long outline = dynamicColors.getColor(context, android.R.color.system_outline_dark);
                        final long outlineVariant = dynamicColors.getColor(context, android.R.color.system_outline_variant_dark);
                        final long surfaceBright = dynamicColors.getColor(context, android.R.color.system_surface_bright_dark);
                        final long surfaceDim = dynamicColors.getColor(context, android.R.color.system_surface_dim_dark);
                        final long surfaceContainer = dynamicColors.getColor(context, android.R.color.system_surface_container_dark);
                        final long surfaceContainerHigh = dynamicColors.getColor(context, android.R.color.system_surface_container_high_dark);
                        final long surfaceContainerHighest = dynamicColors.getColor(context, android.R.color.system_surface_container_highest_dark);
                        final long surfaceContainerLow = dynamicColors.getColor(context, android.R.color.system_surface_container_low_dark);
                        final long surfaceContainerLowest = dynamicColors.getColor(context, android.R.color.system_surface_container_lowest_dark);

                        // The call is positional and follows the same order as the static dark
                        // call. The primary resource is read a second time inline for the slot
                        // after onSurfaceVariant. The trailing pair 331350016, 0 differs from the
                        // 62914560, 0 used by the pre-34 calls.
                        chatColors = ChatColorScheme.darkColorScheme(
                                primary, onPrimary, primaryContainer, onPrimaryContainer,
                                inversePrimary, secondary, onSecondary,
                                secondaryContainer, onSecondaryContainer,
                                tertiary, onTertiary, tertiaryContainer, onTertiaryContainer,
                                background, onBackground, surface, onSurface,
                                surfaceVariant, onSurfaceVariant,
                                dynamicColors.getColor(context, android.R.color.system_primary_dark),
                                tertiary2,
                                onSurfaceVariant2,
                                0L, 0L,
                                outline,
                                outlineVariant,
                                0L,
                                surfaceBright,
                                surfaceContainer,
                                surfaceContainerHigh,
                                surfaceContainerHighest,
                                surfaceContainerLow,
                                surfaceContainerLowest,
                                surfaceDim,
                                331350016,
                                0
                        );
                    } else {
                        // Before API 34, derive the dark scheme from the dynamic tonal palette
                        final DynamicColorValues darkColors = ChipButton.tonalPalette(context);

                        // Every value comes from one tonal-palette read. darkSurface and
                        // darkOnSurface fill both the background and the surface pairs. Some
                        // positions, such as onPrimaryContainer and inversePrimary, take
                        // light-mode fields.
                        chatColors = ChatColorScheme.darkColorScheme(
                                darkColors.darkPrimary, darkColors.darkOnPrimary, darkColors.darkPrimaryContainer, darkColors.lightPrimaryContainer,
                                darkColors.lightPrimary, darkColors.darkSecondary, darkColors.darkOnSecondary,
                                darkColors.darkSecondaryContainer, darkColors.lightSecondaryContainer,
                                darkColors.darkTertiary, darkColors.darkOnTertiary, darkColors.darkTertiaryContainer, darkColors.lightTertiaryContainer,
                                darkColors.darkSurface, darkColors.darkOnSurface, darkColors.darkSurface, darkColors.darkOnSurface,
                                darkColors.darkSurfaceVariant, darkColors.darkOnSurfaceVariant,
                                darkColors.darkPrimary,
                                darkColors.darkOnSurface,
                                darkColors.darkInverseOnSurface,
                                0L, 0L,
                                darkColors.darkOutline,
                                darkColors.darkSurfaceVariant,
                                darkColors.scrim,
                                darkColors.darkSurfaceBright,
                                darkColors.darkSurfaceContainer,
                                darkColors.darkSurfaceContainerHigh,
                                darkColors.darkSurfaceContainerHighest,
                                darkColors.lightOnSurface,
                                darkColors.darkSurfaceContainerLowest,
                                darkColors.darkSurface,
                                62914560,
                                0
                        );

                    }
                } else if (Build.VERSION.SDK_INT >= 34) {
                    // Light color scheme from the system color resources
                    final long primaryLight = dynamicColors.getColor(context, android.R.color.system_primary_light);
                    final long onPrimaryLight = dynamicColors.getColor(context, android.R.color.system_on_primary_light);
                    final long primaryContainerLight = dynamicColors.getColor(context, android.R.color.system_primary_container_light);
                    final long onPrimaryContainerLight = dynamicColors.getColor(context, android.R.color.system_on_primary_container_light);
                    // Mirrors the dark branch: inversePrimaryLight reads the dark-mode primary
                    // resource.
                    final long inversePrimaryLight = dynamicColors.getColor(context, android.R.color.system_primary_dark);

                    final long secondaryLight = dynamicColors.getColor(context, android.R.color.system_secondary_light);
                    final long onSecondaryLight = dynamicColors.getColor(context, android.R.color.system_on_secondary_light);
                    final long secondaryContainerLight = dynamicColors.getColor(context, android.R.color.system_secondary_container_light);
                    final long onSecondaryContainerLight = dynamicColors.getColor(context, android.R.color.system_on_secondary_container_light);
                    final long tertiaryLight = dynamicColors.getColor(context, android.R.color.system_tertiary_light);
                    final long onTertiaryLight = dynamicColors.getColor(context, android.R.color.system_on_tertiary_light);
                    final long tertiaryContainerLight = dynamicColors.getColor(context, android.R.color.system_tertiary_container_light);
                    final long onTertiaryContainerLight = dynamicColors.getColor(context, android.R.color.system_on_tertiary_container_light);

                    final long backgroundLight = dynamicColors.getColor(context, android.R.color.system_background_light);
                    final long onBackgroundLight = dynamicColors.getColor(context, android.R.color.system_on_background_light);
                    final long surfaceLight = dynamicColors.getColor(context, android.R.color.system_surface_light);
                    final long onSurfaceLight = dynamicColors.getColor(context, android.R.color.system_on_surface_light);
                    final long surfaceVariantLight = dynamicColors.getColor(context, android.R.color.system_surface_variant_light);
                    final long onSurfaceVariantLight = dynamicColors.getColor(context, android.R.color.system_on_surface_variant_light);
                    // These two read dark-mode surface resources. They fill the same two slots
                    // that the API 34 dark branch fills from light resources.
                    final long darkSurface = dynamicColors.getColor(context, android.R.color.system_surface_dark);
                    final long darkOnSurface = dynamicColors.getColor(context, android.R.color.system_on_surface_dark);
                    final long outlineLight = dynamicColors.getColor(context, android.R.color.system_outline_light);
                    final long outlineVariantLight = dynamicColors.getColor(context, android.R.color.system_outline_variant_light);
                    final long surfaceBright = dynamicColors.getColor(context, android.R.color.system_surface_bright_light);
                    final long surfaceDim = dynamicColors.getColor(context, android.R.color.system_surface_dim_light);
                    final long surfaceContainer = dynamicColors.getColor(context, android.R.color.system_surface_container_light);
                    final long surfaceContainerHigh = dynamicColors.getColor(context, android.R.color.system_surface_container_high_light);
                    final long surfaceContainerHighest = dynamicColors.getColor(context, android.R.color.system_surface_container_highest_light);
                    final long surfaceContainerLow = dynamicColors.getColor(context, android.R.color.system_surface_container_low_light);
                    final long surfaceContainerLowest = dynamicColors.getColor(context, android.R.color.system_surface_container_lowest_light);

                    // Uses the same positional layout and trailing pair as the API 34 dark call,
                    // with light resources in place of dark ones. The light primary resource is
                    // again read a second time inline.
                    chatColors = ChatColorScheme.lightColorScheme(
                            primaryLight, onPrimaryLight, primaryContainerLight, onPrimaryContainerLight,
                            inversePrimaryLight, secondaryLight, onSecondaryLight,
                            secondaryContainerLight, onSecondaryContainerLight,
                            tertiaryLight, onTertiaryLight, tertiaryContainerLight, onTertiaryContainerLight,
                            backgroundLight, onBackgroundLight, surfaceLight, onSurfaceLight,
                            surfaceVariantLight, onSurfaceVariantLight,
                            dynamicColors.getColor(context, android.R.color.system_primary_light),
                            darkSurface, darkOnSurface,
                            0L, 0L,
                            outlineLight,
                            outlineVariantLight,
                            0L,
                            surfaceBright,
                            surfaceContainer,
                            surfaceContainerHigh,
                            surfaceContainerHighest,
                            surfaceContainerLow,
                            surfaceContainerLowest,
                            surfaceDim,
                            331350016,
                            0
                    );

                } else {
                    // Before API 34, derive the light scheme from the dynamic tonal palette
                    final DynamicColorValues darkColors = ChipButton.tonalPalette(context);
                    // Built from one tonal-palette read. The background and surface pairs again
                    // share lightSurface and lightOnSurface. Several positions take dark-mode
                    // fields, in the same order as the call shown.
                    chatColors = ChatColorScheme.lightColorScheme(
                            darkColors.lightPrimary,
                            darkColors.lightOnPrimary,
                            darkColors.lightPrimaryContainer,
                            darkColors.lightOnPrimaryContainer,

                            darkColors.darkPrimary,
                            darkColors.lightSecondary,
                            darkColors.lightOnSecondary,
                            darkColors.lightSecondaryContainer,
                            darkColors.lightOnSecondaryContainer,

                            darkColors.lightTertiary,
                            darkColors.lightOnTertiary,
                            darkColors.lightTertiaryContainer,
                            darkColors.lightOnTertiaryContainer,

                            darkColors.lightSurface,
                            darkColors.lightOnSurface,
                            darkColors.lightSurface,
                            darkColors.lightOnSurface,

                            darkColors.darkOnSurface,
                            darkColors.darkSurfaceVariant,

                            darkColors.lightPrimary,
                            darkColors.darkInverseOnSurface,
                            darkColors.lightInverseOnSurface,

                            0L, 0L,

                            darkColors.lightOutline,
                            darkColors.darkOnSurfaceVariant,

                            darkColors.scrim,
                            darkColors.lightSurface,
                            darkColors.lightSurfaceContainer,
                            darkColors.lightSurfaceContainerHigh,
                            darkColors.darkOnSurface,
                            darkColors.lightSurfaceContainerLow,
                            darkColors.lightSurfaceContainerLowest,
                            darkColors.lightSurfaceDim,

                            62914560, 0
                    );
                }
                // Runs only on the dynamic path and after whichever API branch built the scheme.
                // The copy passes the same literals the static dark scheme uses for background,
                // onBackground, surface, onSurface, surfaceVariant and onSurfaceVariant, then its
                // outline and final outline literals. So those neutral colors match the fixed dark
                // scheme even when dynamic color is on.
                if (darkTheme) {
                    // Replace part of the dynamic dark scheme with fixed colors
                    chatColors = ChatColorScheme.copy(
                            chatColors,
                            0L, 0L, 0L, 0L,
                            ColorUtils.fromArgb(4278190080L),
                            ColorUtils.fromArgb(4294111735L),
                            ColorUtils.fromArgb(4279242771L),
                            ColorUtils.fromArgb(4294111735L),
                            ColorUtils.fromArgb(4280558636L),
                            ColorUtils.fromArgb(4291085008L),
                            0L, 0L,
                            ColorUtils.fromArgb(4282006085L),
                            ColorUtils.fromArgb(4280690222L),
                            -201842689
                    );
                }
                // Closes the dynamic replace group only after the override, so the copy belongs to
                // the same group as the scheme it changes.
                composerImpl.endReplaceGroup();
            } else if (darkTheme) {
                // Nothing is remembered here. The empty replace groups still give each branch a
                // distinct group, matching the structure of the dynamic branch.
                composerImpl.startReplaceGroup(1068893545);
                composerImpl.endReplaceGroup();
                chatColors = AppTheme.darkColors;
            } else {
                composerImpl.startReplaceGroup(1068894634);
                composerImpl.endReplaceGroup();
                chatColors = AppTheme.lightColors;
            }

            // The revision number is one of the remember keys. A new revision rebuilds the
            // overridden scheme even when the base colors and the context are unchanged.
            int currentFontFamily = ThemeUtils.Companion.revision();
            final Context context = (Context) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            boolean formatChangedFont = composerImpl.changed(chatColors);
            // The non-short-circuit | makes every changed() call run on every composition. Each
            // call compares against and records its own stored slot, so the calls must run in the
            // same order each time.
            boolean existingFont = composerImpl.changed(currentFontFamily) | formatChangedFont | composerImpl.changed(context);

            Object obj = composerImpl.rememberedValue();
            Object emptyMarker = Composer.Companion.getEmpty();

            // Recomputes when any key changed, or on first composition, when rememberedValue
            // returns the Empty marker. Otherwise the scheme stored last time is reused without
            // loading the overrides again.
            if (existingFont || obj == emptyMarker) {
                // Overrides are looked up per mode under "dark" or "light" in the map loaded for
                // this context. A missing entry falls back to t_2.c.
                Map themeTypography = (Map) ThemeUtils.loadColorOverrides(context).get(darkTheme ? "dark" : "light");
                if (themeTypography == null) {
                    themeTypography = t_2.c;
                }

                obj = ThemeUtils.applyColorOverrides(chatColors, themeTypography); // Create new ColorScheme
                composerImpl.updateRememberedValue(obj); // Remember the newly created ColorScheme in the composer
            }

            // The cast holds because this slot only ever stores the result of
            // ThemeUtils.applyColorOverrides.
            ColorScheme finalChatColors = (ColorScheme) obj;
            View view = (View) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalView());

            // Edit mode is the layout-preview case. There the view callback is not created, and an
            // empty group stands in so both branches still open one group.
            if (!view.isInEditMode()) {
                composerImpl.startReplaceGroup(-1223394725);
                // The callback is recreated when the view instance or the dark flag changes, so
                // the registered effect always carries the current pair. Otherwise the stored
                // callback is reused.
                boolean p0Changed = composerImpl.changedInstance(view) | composerImpl.changed(darkTheme);
                Object configVal = composerImpl.rememberedValue();
                if (p0Changed || configVal == emptyMarker) {
                    configVal = new SettingsCallback(darkTheme, 1, view);
                    composerImpl.updateRememberedValue(configVal);
                }
                // sideEffect runs the callback after each successful composition rather than while
                // composing. View work therefore happens only once the frame's composition has
                // been applied.
                ComposeRuntimeKt.sideEffect((kotlin.jvm.functions.Function0) configVal, composerImpl);
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(-1222980534);
                composerImpl.endReplaceGroup();
            }

            // Binds the dark-flag key to darkTheme for everything composed inside. The content is
            // wrapped in a remembered composable lambda that also receives the final scheme. The
            // fixed key 1745449816 lets the runtime find the same lambda instance across
            // recompositions.
            ComposeRuntimeKt.provideLocal(
                    shapes.provides(darkTheme),
                    ComposableLambdaKt.rememberComposableLambda(
                            1745449816,
                            true,
                            new SwitchingComposeLambda(finalChatColors, 23, content),
                            composerImpl, 54),
                    composerImpl,
                    56
            );
        }
        // Reached on both the skip and rebuild paths. When the runtime returns a scope, it gets a
        // lambda that calls applyTheme again with the same four arguments, including the original
        // changedFlags, so the function can restart on its own without its caller.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new PaddedItemLambda(themeSetting, useDynamicColor, content, changedFlags));
        }
    }


}
