@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package m0

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import p0.runComposable

// Join: material3 Text(String, ...) as compiled callers pass it.
object d7_2 {
    @JvmField val a: androidx.compose.runtime.ProvidableCompositionLocal<TextStyle> = LocalTextStyle

    /**
     * Text with colours and text units as longs, overflow as its int. The compiled form carries 14 of
     * Text's 17 parameters (fontStyle, textDecoration and onTextLayout are left at their defaults);
     * a set bit of [default] (bit = the parameter's position in Text) takes Text's default.
     */
    @JvmStatic
    fun b(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeight?, fontFamily: FontFamily?,
        letterSpacing: Long, textAlign: TextAlign?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int,
        minLines: Int, style: TextStyle?, composer: Composer, changed: Int, changed1: Int, default: Int,
    ) = composer.runComposable(0) {
        val given = { bit: Int -> default and (1 shl bit) == 0 }
        Text(
            text = text,
            modifier = if (given(1) && modifier != null) modifier else Modifier,
            color = if (given(2)) Color(color.toULong()) else Color.Unspecified,
            fontSize = if (given(3)) TextUnit(fontSize) else TextUnit.Unspecified,
            fontWeight = if (given(5)) fontWeight else null,
            fontFamily = if (given(6)) fontFamily else null,
            letterSpacing = if (given(7)) TextUnit(letterSpacing) else TextUnit.Unspecified,
            textAlign = if (given(9)) textAlign else null,
            lineHeight = if (given(10)) TextUnit(lineHeight) else TextUnit.Unspecified,
            overflow = if (given(11)) TextOverflow(overflow) else TextOverflow.Clip,
            softWrap = if (given(12)) softWrap else true,
            maxLines = if (given(13)) maxLines else Int.MAX_VALUE,
            minLines = if (given(14)) minLines else 1,
            style = if (given(16) && style != null) style else LocalTextStyle.current,
        )
    }

    /** [b] for Java callers (a TextAlign parameter would hide it from Java): [textAlign] is a TextAlign or null. */
    @JvmStatic
    fun b(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeight?, fontFamily: FontFamily?,
        letterSpacing: Long, textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int,
        minLines: Int, style: TextStyle?, composer: Composer, changed: Int, changed1: Int, default: Int,
    ) = b(
        text, modifier, color, fontSize, fontWeight, fontFamily, letterSpacing, textAlign as TextAlign?, lineHeight, overflow,
        softWrap, maxLines, minLines, style, composer, changed, changed1, default,
    )
}
