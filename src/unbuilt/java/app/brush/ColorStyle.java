/*
 * Wraps one packed long color as a foreground style with no brush, and getAlpha returns w_2.d of
 * the value. The constructor rejects 16L, the unspecified value. Two instances are equal when
 * w_2.c holds for their values, and hashCode is Long.hashCode of the value.
 */
package app.brush;

import i1.r_2;
import i1.w_2;

/**
 * Color style based on a single color.
 */
public final class ColorStyle implements ForegroundStyle {

    public final long value;

    @Override
    public float getAlpha() {
        return w_2.d(this.value);
    }

    @Override
    public long getColor() {
        return this.value;
    }

    @Override
    public r_2 getBrush() {
        return null;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        else {
            // Any object that is not a ColorStyle, null included, is unequal.
            return other instanceof ColorStyle ? w_2.c(this.value, ((ColorStyle)other).value) : false;
        }
    }


    @Override
    public int hashCode() {
        int value = w_2.h;
        return Long.hashCode(this.value);
    }

    @Override
    public String toString() {
        return "ColorStyle(value=" + w_2.i(this.value) + ')';
    }

    public ColorStyle(long value) {
        this.value = value;
        // 16L is the packed value of an unspecified color
        if (value == 16L) {
            throw new IllegalArgumentException("ColorStyle value must be specified, use TextForegroundStyle.Unspecified instead.");
        }
    }
}
