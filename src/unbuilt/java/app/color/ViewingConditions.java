/*
 * Computes one set of color viewing parameters once, at class load, and stores it in DEFAULT. It
 * works from ColorMath's D65 white point, cone-response matrix and illuminance. The static block
 * derives the adaptation, luminance and background factors step by step and passes them to the
 * constructor, which only stores them. Other instances can be built with any values, and nothing
 * validates them.
 */
package app.color;

/**
 * Holds precomputed viewing parameters. The rgbD array is stored as given, not copied, so later
 * writes to it show up here.
 */
public final class ViewingConditions {
    public static final ViewingConditions DEFAULT;

    public final float n;
    public final float aw;
    public final float nbb;
    public final float ncb;
    public final float c;
    public final float nc;
    public final float[] rgbD;
    public final float fl;
    public final float flRoot;
    public final float z;

    public ViewingConditions(float n, float aw, float nbb, float ncb,
            float c, float nc, float[] rgbD, float fl, float flRoot,
            float z) {
        this.n = n;
        this.aw = aw;
        this.nbb = nbb;
        this.ncb = ncb;
        this.c = c;
        this.nc = nc;
        this.rgbD = rgbD;
        this.fl = fl;
        this.flRoot = flRoot;
        this.z = z;
    }

    static {
        // A surround factor of 1 is at least 0.9, so sc below comes out as 0.69, and nc is stored
        // as 1.
        float surroundF = 1;
        float[] whitePoint = ColorMath.D65;
        float adaptingLuminance = (float) (ColorMath.illuminance() * 63.66197723675813 / 100.0);
        float[][] coneMatrix = ColorMath.CONE_RESPONSE;
        // White point transformed into cone response space
        float rW = coneMatrix[0][0] * whitePoint[0] + coneMatrix[0][1] * whitePoint[1]
                + coneMatrix[0][2] * whitePoint[2];
        float gW = coneMatrix[1][0] * whitePoint[0] + coneMatrix[1][1] * whitePoint[1]
                + coneMatrix[1][2] * whitePoint[2];
        float bW = coneMatrix[2][0] * whitePoint[0] + coneMatrix[2][1] * whitePoint[1]
                + coneMatrix[2][2] * whitePoint[2];
        float sc = surroundF >= 0.9 ? 0.69f : 0.655f;
        // Degree of adaptation, clamped to [0, 1]
        float degree = (1 - (float) Math.exp((-adaptingLuminance - 42f) / 92f) * 0.2777778f) * surroundF;
        double degreeValue = degree;
        if (degreeValue > 1d) {
            degree = 1.f;
        } else if (degreeValue < 0d) {
            degree = 0;
        }
        // Each channel blends full and no adaptation. At degree 1 the factor is 100 over that
        // channel's white response, and at degree 0 it is exactly 1.
        float[] rgbD = new float[]{100f / rW * degree + 1f - degree, 100f / gW * degree + 1f - degree,
                100f / bW * degree + 1f - degree};
        float k = 1f / (5f * adaptingLuminance + 1f);
        float k4 = k * k * k * k;
        float k4F = 1f - k4;
        // When adaptingLuminance is 0, k is 1 and k4F is 0, so fl is 0. Larger luminance shrinks k
        // and shifts the weight toward the cube-root term.
        float fl = 0.1f * k4F * k4F * (float) Math.cbrt(adaptingLuminance * 5.0) + k4 * adaptingLuminance;
        float n = ColorMath.illuminance() / whitePoint[1];
        float z = (float) Math.sqrt(n) + 1.48f;
        float nbb = (0.725f / (float) Math.pow(n, 0.2));
        float[] zs = new float[]{(float) Math.pow(rgbD[0] * fl * rW / 100.0, 0.42),
                (float) Math.pow(rgbD[1] * fl * gW / 100.0, 0.42),
                (float) Math.pow(rgbD[2] * fl * bW / 100.0, 0.42)};
        float rc = zs[0], gc = zs[1], bc = zs[2];
        float rc1 = 400f * rc / (27.13f + rc);
        float gc1 = 400f * gc / (27.13f + gc);
        float bc1 = 400f * bc / (27.13f + bc);
        float[] b = new float[]{rc1, gc1, bc1};
        // The weighted sum is stored in the aw field. nbb fills both nbb and ncb, and flRoot is fl
        // raised to the power 0.25.
        float chromaticity = (( b[0] * 2 + b[1] + (0.05f * b[2])) * nbb);
        DEFAULT = new ViewingConditions(
                n, chromaticity,
                nbb, nbb, sc, surroundF, rgbD, fl, (float) Math.pow(fl, 0.25),
                z);
    }
}
