/*
 * Holds an immutable pair of horizontal scale and skew, with Identity (scale 1, no skew) as a
 * shared default. equals compares both floats with ==, and hashCode combines their Float.hashCode
 * values.
 */
package app.brush;

import app.chat.tasks.ComposeNodeUpdater;

public final class TextGeometricTransform {

    public final float scaleX;
    public final float skewX;

    public static final TextGeometricTransform Identity = new TextGeometricTransform(1.0F, 0.0F);

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TextGeometricTransform)) {
            return false;
        } else {
            // Because == is used, 0.0f and -0.0f count as equal here.
            return this.scaleX == ((TextGeometricTransform) other).scaleX && this.skewX == ((TextGeometricTransform) other).skewX;
        }
    }

    @Override
    public int hashCode() {
        int result = Float.hashCode(this.scaleX);
        // The scaleX hash is multiplied by 31 and the skewX hash is added.
        result = result * 31 + Float.hashCode(this.skewX);
        return result;
    }

    @Override
    public String toString() {
        return ComposeNodeUpdater.appendAndClose(new StringBuilder("TextGeometricTransform(scaleX=").append(this.scaleX).append(", skewX="), this.skewX, ')');
    }

    public TextGeometricTransform(float scaleX, float skewX) {
        this.scaleX = scaleX;
        this.skewX = skewX;
    }
}
