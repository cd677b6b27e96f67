/*
 * Measures a typeface at one size once, then draws runs of terminal cells with one shared Paint.
 * Each drawCell call paints a background, an optional cursor and then the text. It decodes a
 * packed style through TextStyle and turns palette indices into colors. When the run's measured
 * width differs from its column count, it scales the canvas horizontally so the text fills those
 * columns. Paint settings carry over between calls, and only the text step resets the text
 * attributes.
 */
package terminal;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import emulator.TextStyle;

public final class CellRenderer {
    public final int textSize;
    public final int cellHeight;
    public final int lineSpacing;
    public final int ascent;
    public final float charWidth;
    public final float[] charWidths;
    public final Paint paint = new Paint();
    public final Typeface typeface;

    public CellRenderer(Typeface typeface, int fontSize) {
        this.charWidths = new float[127];
        this.textSize = fontSize;
        this.typeface = typeface;
        this.paint.setTypeface(typeface);
        this.paint.setAntiAlias(true);
        this.paint.setTextSize((float) fontSize);
        // Paint.ascent is negative, so cellHeight is the spacing minus the rounded ascent: spacing
        // 20.3 gives 21, ascent -15.6 gives -15, and cellHeight is 6.
        this.lineSpacing = (int) Math.ceil((double) this.paint.getFontSpacing());
        this.ascent = (int) Math.ceil((double) this.paint.ascent());
        this.cellHeight = this.lineSpacing + this.ascent;
        this.charWidth = this.paint.measureText("X");
        StringBuilder sb = new StringBuilder(" ");
        int i = 0;
        int len = this.charWidths.length;
        while (i < len) {
            sb.setCharAt(0, (char) i);
            this.charWidths[i] = this.paint.measureText(sb, 0, 1);
            i++;
        }
    }

    public final void drawCell(Canvas canvas, char[] text, int[] palette, float y, int column, int runWidthColumns, int charIndex, int charsForColumn, float cursorX, int cursorColor, int cursorShape, long style, boolean reverseVideo) {
        int foreColor;
        int effectFore2 = TextStyle.decodeForeColor(style);
        int effectBack = TextStyle.decodeBackColor(style);
        // The low 11 bits hold the effect flags, and bold is set by either flag value 1 or flag
        // value 8.
        int effect = (int) (style & 2047);
        boolean bold = (effect & 9) != 0;
        boolean underline = (effect & 4) != 0;
        boolean italic = (effect & 2) != 0;
        boolean strikeThrough = (effect & 64) != 0;
        boolean dim = (effect & 256) != 0;
        // Values without full alpha are palette indices
        if ((effectFore2 & 0xff000000) != 0xff000000) {
            // Bold moves the first eight palette colors to the next eight, so index 1 becomes 9.
            if (bold && effectFore2 >= 0 && effectFore2 < 8) {
                effectFore2 += 8;
            }
            effectFore2 = palette[effectFore2];
        }
        if ((effectBack & 0xff000000) != 0xff000000) {
            effectBack = palette[effectBack];
        }
        // Flag 16 swaps the colors and a reverseVideo screen swaps them again, so the two together
        // cancel out.
        if (reverseVideo ^ ((effect & 16) != 0)) {
            foreColor = effectFore2;
            effectFore2 = effectBack;
            effectBack = foreColor;
        }
        float left = ((float) column) * this.charWidth;
        float right = ((float) runWidthColumns) * this.charWidth + left;
        float cursorWidth = cursorX / this.charWidth;
        boolean savedMatrix = false;
        // cursorX over charWidth is the run's measured width in columns. When it is off by more
        // than 0.01, the canvas is scaled and left and right are scaled back so they stay on the
        // same pixels. For example, 2 columns measured as 2.5 give a scale of 0.8, and left is
        // multiplied by 1.25.
        if (((double) Math.abs(cursorWidth - ((float) runWidthColumns))) > 0.01d) {
            savedMatrix = true;
            canvas.save();
            canvas.scale(((float) runWidthColumns) / cursorWidth, 1.0f);
            float scale = cursorWidth / ((float) runWidthColumns);
            left *= scale;
            right *= scale;
        }
        // A background equal to palette entry 257 is not painted. The rect runs from y -
        // cellHeight + ascent to y, which with the example metrics is the full 21-pixel line above
        // y.
        if (effectBack != palette[257]) {
            this.paint.setColor(effectBack);
            canvas.drawRect(left, (y - ((float) this.cellHeight)) + ((float) this.ascent), right, y, this.paint);
        }
        float skew;
        if (cursorColor != 0) {
            this.paint.setColor(cursorColor);
            // cellHeight minus ascent equals lineSpacing. Shape 1 keeps a quarter-height bar at
            // the bottom, and shape 2 keeps the left quarter, so left 0 and right 40 give right
            // 10.
            float cursorHeight = this.cellHeight - this.ascent;
            if (cursorShape == 1) {
                cursorHeight = (float) (cursorHeight / 4.0d);
            } else if (cursorShape == 2) {
                right = (float) (right - 3.0f * (right - left) / 4.0d);
            }
            canvas.drawRect(left, y - cursorHeight, right, y, this.paint);
        }
        if ((effect & 32) == 0) {
            // Dim text keeps two thirds of each color channel at full alpha
            int createColor = dim ? ((((effectFore2 >> 16) & 255) * 2 / 3) << 16) - 16777216 + ((((effectFore2 >> 8) & 255) * 2 / 3) << 8) + ((effectFore2 & 255) * 2 / 3) : effectFore2;
            this.paint.setFakeBoldText(bold);
            this.paint.setUnderlineText(underline);
            Paint paint = this.paint;
            if (italic) {
                skew = -0.35f;
            } else {
                skew = 0.0f;
            }
            paint.setTextSkewX(skew);
            this.paint.setStrikeThruText(strikeThrough);
            this.paint.setColor(createColor);
            canvas.drawText(text, charIndex, charsForColumn, left, y - ((float) this.cellHeight), this.paint);
        }
        if (savedMatrix) {
            canvas.restore();
        }
    }
}
