@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.richtext

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.LruCache
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.takeOrElse
import org.scilab.forge.jlatexmath.TeXConstants
import org.scilab.forge.jlatexmath.TeXFormula
import p0.runComposable
import ru.noties.jlatexmath.JLatexMathDrawable

/** LaTeX formulas drawn with jlatexmath: parsed, measured and cached drawables. */
object FormulaRenderer {
    /** The inline formulas' drawables by formula, sizes and colour (app.chat3.ComposeContentLambda kind 17); at most 64. */
    val cache: LruCache<Long, List<Drawable>> = LruCache(64)

    /** The display formulas' drawables by formula, size and colour (see [key]); at most 64. */
    private val drawables: LruCache<Long, JLatexMathDrawable> = LruCache(64)

    /** The parsed formula; throws when [formula] is not valid LaTeX. */
    fun parseFormula(formula: String): TeXFormula = TeXFormula(formula)

    /** The size of [formula] drawn at [fontSizePx], from 0, 0. */
    fun measureBounds(formula: TeXFormula, fontSizePx: Float): Rect {
        val icon = formula.createTeXIcon(TeXConstants.STYLE_DISPLAY, fontSizePx)
        return Rect(0, 0, icon.iconWidth, icon.iconHeight)
    }

    /** The cache key of a formula in a size and colour. */
    fun key(formula: String, fontSizePx: Float, color: Int): Long =
        (formula.hashCode().toLong() * 31 + fontSizePx.toBits()) * 31 + color

    /** [formula] as a drawable at [fontSizePx] in [color] with its bounds set; null when it is not valid LaTeX. */
    fun drawable(formula: String, fontSizePx: Float, color: Int): JLatexMathDrawable? {
        val key = key(formula, fontSizePx, color)
        drawables.get(key)?.let { return it }
        val drawable = runCatching {
            JLatexMathDrawable.builder(formula).textSize(fontSizePx).color(color).build()
        }.getOrNull() ?: return null
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        drawables.put(key, drawable)
        return drawable
    }
}

/**
 * A display formula: [formula] drawn at [fontSize] in [color] (packed; the content colour when
 * unspecified), described for accessibility by [description] (default: the formula). Invalid LaTeX
 * shows its source in monospace. Default mask: bit 1 modifier, bit 4 description.
 */
fun LatexFormula(
    formula: String,
    modifier: Modifier?,
    fontSize: Long,
    color: Long,
    description: String?,
    composer: Composer,
    changed: Int,
    default: Int,
) = composer.runComposable(0) {
    val size = TextUnit(fontSize).takeOrElse { 16.sp }
    val fontSizePx = with(LocalDensity.current) { size.toPx() }
    val argb = Color(color.toULong()).takeOrElse { LocalContentColor.current }.toArgb()
    val drawable = remember(formula, fontSizePx, argb) { FormulaRenderer.drawable(formula, fontSizePx, argb) }
    val resolvedModifier = if (default and 2 == 0 && modifier != null) modifier else Modifier
    if (drawable == null) {
        Text(formula, resolvedModifier, fontFamily = FontFamily.Monospace)
    } else {
        val label = if (default and 16 == 0 && description != null) description else formula
        val dpSize = with(LocalDensity.current) {
            androidx.compose.ui.unit.DpSize(drawable.bounds.width().toDp(), drawable.bounds.height().toDp())
        }
        Canvas(resolvedModifier.size(dpSize).semantics { contentDescription = label }) {
            drawIntoCanvas { drawable.draw(it.nativeCanvas) }
        }
    }
}
