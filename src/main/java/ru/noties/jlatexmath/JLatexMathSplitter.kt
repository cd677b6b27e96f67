package ru.noties.jlatexmath

import android.graphics.drawable.Drawable

/** Turns a formula into drawables to place in a line of text (app.chat3.ComposeContentLambda kind 17). */
object JLatexMathSplitter {
    /**
     * [formula] as one [JLatexMathDrawable] drawn at [fontSizePx] in [color], its bounds set to its
     * size. The caller also passes [textSize] (twice the font size); what a split does with it is not
     * told, and this form keeps the formula whole. Throws when [formula] is not valid LaTeX.
     */
    @JvmStatic
    fun split(formula: String, textSize: Float, fontSizePx: Float, color: Int): List<Drawable> {
        val drawable = JLatexMathDrawable.builder(formula).textSize(fontSizePx).color(color).build()
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        return listOf(drawable)
    }
}
