/*
 * Offers compiled-form callers four entry points into m0.d7_2.b that differ only in how the colour
 * and the text alignment arrive. The Any? and TextAlign? overloads pass all eighteen arguments
 * through unchanged. The Color overload packs its colour with color.value.toLong(), which keeps
 * the same 64 bits, and then calls the TextAlign? overload, as invoke also does. AppText(...) and
 * AppText.Text(...) therefore end in the same call. The composer, changed, changed1 and default
 * ints are forwarded untouched, so their bit meanings are set by m0.d7_2.b alone.
 */
package app.lambda

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

// Join: material3 Text as compiled callers name it (AppText.Text(...) or AppText(...)); see m0.d7_2.b.
object AppText {
    /** [Text] for Java callers (a TextAlign parameter would hide it from Java): [textAlign] is a TextAlign or null. */
    @JvmStatic
    fun Text(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeight?, fontFamily: FontFamily?,
        letterSpacing: Long, textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int,
        minLines: Int, style: TextStyle?, composer: Composer, changed: Int, changed1: Int, default: Int,
    ) = m0.d7_2.b(
        text, modifier, color, fontSize, fontWeight, fontFamily, letterSpacing, textAlign, lineHeight, overflow, softWrap,
        maxLines, minLines, style, composer, changed, changed1, default,
    )

    /**
     * A Kotlin call whose textAlign is typed TextAlign?, or is a bare null, resolves here rather
     * than to the Any? overload, because TextAlign? is a subtype of Any? and so more specific.
     * Both the Color overload and invoke land here.
     */
    @JvmStatic
    fun Text(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeight?, fontFamily: FontFamily?,
        letterSpacing: Long, textAlign: TextAlign?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int,
        minLines: Int, style: TextStyle?, composer: Composer, changed: Int, changed1: Int, default: Int,
    ) = m0.d7_2.b(
        text, modifier, color, fontSize, fontWeight, fontFamily, letterSpacing, textAlign, lineHeight, overflow, softWrap,
        maxLines, minLines, style, composer, changed, changed1, default,
    )

    /** Text with the colour as a Color (the theme roles the joins name). */
    @JvmStatic
    fun Text(
        text: String, modifier: Modifier?, color: androidx.compose.ui.graphics.Color, fontSize: Long, fontWeight: FontWeight?,
        fontFamily: FontFamily?, letterSpacing: Long, textAlign: TextAlign?, lineHeight: Long, overflow: Int, softWrap: Boolean,
        maxLines: Int, minLines: Int, style: TextStyle?, composer: Composer, changed: Int, changed1: Int, default: Int,
    ) = Text(
        text, modifier, color.value.toLong(), fontSize, fontWeight, fontFamily, letterSpacing, textAlign, lineHeight, overflow,
        softWrap, maxLines, minLines, style, composer, changed, changed1, default,
    )

    /**
     * Lets callers write AppText(...) directly. The colour must already be a packed Long; a caller
     * holding a Color has to pack it first or call the Color overload of Text.
     */
    operator fun invoke(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeight?, fontFamily: FontFamily?,
        letterSpacing: Long, textAlign: TextAlign?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int,
        minLines: Int, style: TextStyle?, composer: Composer, changed: Int, changed1: Int, default: Int,
    ) = Text(
        text, modifier, color, fontSize, fontWeight, fontFamily, letterSpacing, textAlign, lineHeight, overflow, softWrap,
        maxLines, minLines, style, composer, changed, changed1, default,
    )
}
