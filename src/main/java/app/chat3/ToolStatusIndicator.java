/*
 * Composable content that draws a status mark for a tool call. The flags are tested in the order
 * isRunning, isSuccess, isWarning, isLoading, and the first true one wins. The marks are, in that
 * order, a spinning circular progress ring, a check-circle, a warning triangle and a loading icon;
 * a default icon is drawn when no flag is set. The two vector icons are built on first use and
 * kept in static fields of HeaderUtils, so all instances share one copy.
 */
package app.chat3;

import animation.AnimatedValue;
import animation.Animations;
import animation.Easings;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocal;
import app.lambda.AppIcon;
import app.lambda.ChatColorScheme;
import androidx.compose.material3.ColorScheme;
import app.lambda.ProgressIndicators;
import cache.HeaderUtils;
import api.ColorFactory;
import kotlin.jvm.functions.Function2;
import graphics.ColorBlack;
import graphics.SolidBrush;
import c7.ArrowUpwardIcons;
import kotlin.Unit;
import androidx.compose.ui.graphics.vector.ImageVector;
import vector.ImageVectorBuilder;
import vector.PathBuilder;
import vector.VectorDefaults;

public final class ToolStatusIndicator implements Function2 {
    public final boolean isRunning;
    public final boolean isSuccess;
    /**
     * Packed color passed to every icon branch; the running ring ignores it and takes its colors
     * from the theme.
     */
    public final long tint;
    public final boolean isWarning;
    public final boolean isLoading;

    public ToolStatusIndicator(boolean isRunning, boolean isSuccess, long tint, boolean isWarning, boolean isLoading) {
        this.isRunning = isRunning;
        this.isSuccess = isSuccess;
        this.tint = tint;
        this.isWarning = isWarning;
        this.isLoading = isLoading;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        ComposerImpl skipping;
        // Nothing changed since the last composition: skip this group
        if ((((Integer) arg2).intValue() & 3) == 2 && (skipping = (ComposerImpl) composer).getSkipping()) {
            skipping.skipToGroupEnd();
        } else {
            Modifier companion = Modifier.Companion;
            // Each branch opens its own replace group with a distinct key. A change of state
            // therefore swaps the whole group and drops the previous branch's remembered state,
            // such as the spin transition.
            if (this.isRunning) {
                ComposerImpl impl = (ComposerImpl) composer;
                impl.startReplaceGroup(-111981485);
                // The angle runs from 0 to 360 over 1100 ms with linear easing and repeats
                // forever, giving one full turn every 1.1 s.
                AnimatedValue rotation = Animations.animateFloat(Animations.rememberInfiniteTransition("tool_running_anim", impl, 0), 0.0F, 360.0F,
                        Animations.infiniteRepeatable(Animations.tween(1100, 0, Easings.LINEAR, 2), 1, 4), "spin", impl, 29112, 0);
                Modifier rotated = ArrowUpwardIcons.rotate(androidx.compose.foundation.layout.c_2.l(companion, 16),
                        ((Number) rotation.state.getValue()).floatValue());
                CompositionLocal colorsKey = ChatColorScheme.LOCAL;
                // Both colors come from the primary color read through ChatColorScheme.LOCAL; the
                // second one is that color at alpha 0.2.
                ProgressIndicators.circular(rotated, ChatColorScheme.primary((ColorScheme) impl.consume(colorsKey)), 2, ColorBlack.withAlpha(0.2F, ChatColorScheme.primary((ColorScheme) impl.consume(colorsKey))), 0, impl, 384, 16);
                // Closes the group opened above; every start needs its matching end before
                // returning.
                impl.endReplaceGroup();
            } else {
                if (this.isSuccess) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    impl.startReplaceGroup(1104795575);
                    ImageVector icon = HeaderUtils.checkCircleIcon;
                    // Build the icon once and cache it
                    if (icon == null) {
                        // The path below is laid out on a 24 by 24 grid.
                        ImageVectorBuilder builder = new ImageVectorBuilder("Filled.CheckCircle", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int defaultFillType2 = VectorDefaults.DEFAULT_FILL_TYPE;
                        // The fill is black, and the tint is passed separately when the icon is
                        // rendered.
                        SolidBrush brush = new SolidBrush(ColorBlack.BLACK);
                        PathBuilder pathBuilder = new PathBuilder(0);
                        // First subpath: four curves through (12,2), (2,12), (12,22) and (22,12)
                        // trace a circle of radius 10 around (12,12).
                        pathBuilder.moveTo(12f, 2f);
                        pathBuilder.curveTo(6.48f, 2f, 2f, 6.48f, 2f, 12f);
                        pathBuilder.reflectiveCurveToRelative(4.48f, 10f, 10f, 10f);
                        pathBuilder.reflectiveCurveToRelative(10f, -4.48f, 10f, -10f);
                        pathBuilder.reflectiveCurveTo(17.52f, 2f, 12f, 2f);
                        pathBuilder.close();
                        // Second subpath, the check mark: it starts at (10,17) and runs to (5,12),
                        // then to (6.41,10.59), (10,14.17), (17.59,6.58) and (19,8), and finally
                        // back to (10,17).
                        pathBuilder.moveTo(10f, 17f);
                        pathBuilder.relativeLineTo(-5f, -5f);
                        pathBuilder.relativeLineTo(1.41f, -1.41f);
                        pathBuilder.lineTo(10f, 14.17f);
                        pathBuilder.relativeLineTo(7.59f, -7.59f);
                        pathBuilder.lineTo(19f, 8f);
                        pathBuilder.relativeLineTo(-9f, 9f);
                        pathBuilder.close();
                        ImageVectorBuilder.addPath(builder, pathBuilder.nodes, brush);
                        icon = builder.build();
                        // Later compositions find the cached icon and skip the path building.
                        HeaderUtils.checkCircleIcon = icon;
                    }
                    AppIcon.render(icon, null, androidx.compose.foundation.layout.c_2.l(companion, 16), this.tint, impl, 432, 0);
                    impl.endReplaceGroup();
                } else {
                    if (this.isWarning) {
                        ComposerImpl impl = (ComposerImpl) composer;
                        impl.startReplaceGroup(1104803155);
                        ImageVector icon = HeaderUtils.warningIcon;
                        if (icon == null) {
                            ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Warning", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                            int defaultFillType = VectorDefaults.DEFAULT_FILL_TYPE;
                            SolidBrush brush = new SolidBrush(ColorBlack.BLACK);
                            PathBuilder pathBuilder = new PathBuilder(0);
                            // Outer triangle with corners at (1,21), (23,21) and (12,2).
                            pathBuilder.moveTo(1f, 21f);
                            pathBuilder.horizontalLineToRelative(22f);
                            pathBuilder.lineTo(12f, 2f);
                            pathBuilder.lineTo(1f, 21f);
                            pathBuilder.close();
                            // A 2 by 2 square spanning x 11 to 13 and y 16 to 18. The subpath
                            // after it is a 2 by 4 bar spanning y 10 to 14, and together they form
                            // the exclamation mark's dot and stroke.
                            pathBuilder.moveTo(13f, 18f);
                            pathBuilder.horizontalLineToRelative(-2f);
                            pathBuilder.verticalLineToRelative(-2f);
                            pathBuilder.horizontalLineToRelative(2f);
                            pathBuilder.verticalLineToRelative(2f);
                            pathBuilder.close();
                            pathBuilder.moveTo(13f, 14f);
                            pathBuilder.horizontalLineToRelative(-2f);
                            pathBuilder.verticalLineToRelative(-4f);
                            pathBuilder.horizontalLineToRelative(2f);
                            pathBuilder.verticalLineToRelative(4f);
                            pathBuilder.close();
                            ImageVectorBuilder.addPath(builder, pathBuilder.nodes, brush);
                            icon = builder.build();
                            HeaderUtils.warningIcon = icon;
                        }
                        AppIcon.render(icon, null, androidx.compose.foundation.layout.c_2.l(companion, 16), this.tint, impl, 432, 0);
                        impl.endReplaceGroup();
                    } else {
                        ComposerImpl impl = (ComposerImpl) composer;
                        // Loading and the default icon share one closing call below, but each
                        // opens its own group key.
                        if (this.isLoading) {
                            impl.startReplaceGroup(1104810705);
                            AppIcon.render(ArrowUpwardIcons.loadingIcon(), null, androidx.compose.foundation.layout.c_2.l(companion, 16), this.tint, impl, 432, 0);
                        } else {
                            impl.startReplaceGroup(1104818001);
                            AppIcon.render(ColorFactory.defaultIcon(), null, androidx.compose.foundation.layout.c_2.l(companion, 16), this.tint, impl, 432, 0);
                        }
                        impl.endReplaceGroup();
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
