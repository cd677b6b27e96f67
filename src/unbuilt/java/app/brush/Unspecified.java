/*
 * Provides the one shared foreground style with nothing specified: alpha is NaN, brush is null and
 * getColor returns w_2.g.
 */
package app.brush;

import i1.r_2;
import i1.w_2;

/**
 * Foreground style without alpha, brush or a specified color.
 */
public final class Unspecified implements ForegroundStyle {

    public static final Unspecified INSTANCE = new Unspecified();

    @Override
    public final float getAlpha() {
        return Float.NaN;
    }

    @Override
    public final long getColor() {
        int value = w_2.h;
        return w_2.g;
    }

    @Override
    public final r_2 getBrush() {
        return null;
    }
}
