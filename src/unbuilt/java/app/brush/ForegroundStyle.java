package app.brush;

import i1.r_2;

/**
 * Describes the alpha, color and brush of a text foreground style.
 *
 * @see ColorStyle
 * @see Unspecified
 */
public interface ForegroundStyle {

    float getAlpha();

    long getColor();

    /**
     * Null for plain color styles; both implementations return null.
     */
    r_2 getBrush();

}
