/*
 * A TextPaint subclass that remembers the last brush, draw style, shadow, decoration and blend
 * mode it was given and skips work when the same value comes again. Changes go either straight to
 * the platform paint or through a PaintWrapper around this same paint. Shader brushes get a lazily
 * built shader tied to the brush and its packed size.
 */
package app.text

import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import api.ColorFactory
import app.brush.TextDecoration
import app.chat.tasks.LazyValue
import app.chat.tasks.createLazyValue
import app.geometry.Offset
import app.geometry.Size
import app.paint.Brush
import app.paint.ColorUtils
import app.paint.PaintWrapper
import app.paint.ShaderBrush
import app.paint.Shadow
import app.paint.SolidBrush
import app.style.DrawStyle
import app.style.FillStyle
import app.style.StrokeStyle
import app.widget.ShaderFactory

class StyledTextPaint(flags: Int) : TextPaint(flags) {

    private var delegate: PaintWrapper? = null

    /**
     * Created on first access and then reused, so every setter that needs the wrapper uses the
     * same one.
     */
    val paintDelegate: PaintWrapper
        get() = delegate ?: PaintWrapper(this).also { delegate = it }

    private var brush: Brush? = null
    private var brushSize: Size? = null
    private var lazyShader: LazyValue<Shader?>? = null
    /**
     * Starts at 0, so a first call with 0 never reaches the delegate.
     */
    private var blendMode = 0

    fun setBlendMode(value: Int) {
        if (value == blendMode) return
        paintDelegate.setBlendMode(value)
        blendMode = value
    }

    fun setBrush(newBrush: Brush?, size: Long, alpha: Float) {
        if (newBrush == null) {
            brush = null
            brushSize = null
            lazyShader = null
            shader = null
            return
        }

        // A solid brush goes through applyColor, which also drops any cached shader brush; a brush
        // that is neither solid nor shader changes nothing.
        if (newBrush is SolidBrush) {
            applyColor(ColorFactory.withAlpha(alpha, newBrush.color))
            return
        }

        if (newBrush is ShaderBrush) {
            val currentSize = brushSize
            val sameSize = currentSize != null && Size.isEqual(currentSize.packedValue, size)
            // The shader is rebuilt only when the brush or size changes. With an unspecified size
            // the previous lazy shader is kept, which can leave the shader null.
            if (brush != newBrush || !sameSize) {
                // 9205357640488583168L is the packed "unspecified" size
                if (size != 9205357640488583168L) {
                    this.brush = newBrush
                    this.brushSize = Size(size)
                    lazyShader = createLazyValue(ShaderFactory(1, size, newBrush))
                }
            }
            paintDelegate.shader = lazyShader?.value
            applyPaintAlpha(this, alpha)
        }
    }

    fun applyColor(color: Long) {
        // 16L is the "unspecified" color
        if (color != 16L) {
            setColor(ColorUtils.toArgb(color))
            brush = null
            brushSize = null
            lazyShader = null
            shader = null
        }
    }

    private var drawStyle: DrawStyle? = null

    fun setDrawStyle(style: DrawStyle?) {
        if (style == null || drawStyle == style) return
        drawStyle = style

        // A stroke style sets width, miter, cap and join and clears any path effect; a null style
        // is ignored rather than reset.
        if (style == FillStyle) {
            this.style = Paint.Style.FILL
            return
        }

        if (style is StrokeStyle) {
            val pw = paintDelegate
            pw.setStyleType(1) // STROKE
            pw.setStrokeWidth(style.width)

            with(pw.paint as Paint) {
                strokeMiter = style.miter
            }

            pw.setStrokeCap(style.cap)
            pw.setStrokeJoin(style.join)

            with(pw.paint as Paint) {
                pathEffect = null
            }
        }
    }

    private var shadow: Shadow? = null

    fun setShadow(newShadow: Shadow?) {
        if (newShadow == null || shadow == newShadow) return
        shadow = newShadow

        if (newShadow == Shadow.None) {
            clearShadowLayer()
        } else {
            // A zero radius is replaced by the smallest positive float because Android removes the
            // shadow layer when the radius is 0.
            setShadowLayer(
                if (newShadow.radius == 0f) Float.MIN_VALUE else newShadow.radius,
                Offset.x(newShadow.offset),
                Offset.y(newShadow.offset),
                ColorUtils.toArgb(newShadow.color)
            )
        }
    }

    private var textDecoration: TextDecoration? = null

    fun setTextDecoration(decoration: TextDecoration?) {
        if (decoration == null || textDecoration == decoration) return
        textDecoration = decoration

        val mask = decoration.mask
        // Bit 1 turns on underline and bit 2 turns on strike-through, so a mask of 3 sets both and
        // a mask of 0 clears both.
        isUnderlineText = (mask or 1) == mask
        isStrikeThruText = (mask or 2) == mask
    }
}
