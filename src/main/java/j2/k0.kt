@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package j2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit

// Join: TextStyle under its R8 name.
typealias k0 = TextStyle

/**
 * TextStyle.copy as the compiled-form files call it: colours and text units as packed values and the
 * copy's default mask, where a set bit keeps the style's own value. Bits read: 0 color, 1 fontSize,
 * 5 fontFamily, 15 textAlign, 17 lineHeight; the other arguments are ones no caller sets.
 */
fun TextStyle.Companion.a(
    style: TextStyle,
    color: Long,
    fontSize: Long,
    unused3: Any?,
    fontFamily: Any?,
    unused5: Long,
    textAlign: Int,
    lineHeight: Long,
    unused8: Any?,
    mask: Int,
): TextStyle = style.copy(
    color = if (mask and 1 != 0) style.color else Color(color.toULong()),
    fontSize = if (mask and 2 != 0) style.fontSize else TextUnit(fontSize),
    fontFamily = if (mask and (1 shl 5) != 0) style.fontFamily else fontFamily as FontFamily?,
    textAlign = if (mask and (1 shl 15) != 0) style.textAlign else TextAlign(textAlign),
    lineHeight = if (mask and (1 shl 17) != 0) style.lineHeight else TextUnit(lineHeight),
)

/** TextStyle.merge(other). */
fun TextStyle.d(other: TextStyle?): TextStyle = merge(other)

/** TextStyle's span and paragraph parts. */
val TextStyle.a: SpanStyle get() = spanStyle
val TextStyle.b: ParagraphStyle get() = paragraphStyle

/** ParagraphStyle.textAlign as its int value (Int.MIN_VALUE when unspecified). */
val ParagraphStyle.a: Int get() = textAlign.value

/**
 * TextStyle(color, fontSize, fontWeight, letterSpacing, textAlign, lineHeight) with the constructor's
 * default mask (bits 0, 1, 2, 7, 15, 17 for these parameters).
 */
fun k0(color: Long, fontSize: Long, fontWeight: FontWeight?, letterSpacing: Long, textAlign: Int, lineHeight: Long, mask: Int): TextStyle {
    fun given(bit: Int) = mask and (1 shl bit) == 0
    return TextStyle(
        color = if (given(0)) Color(color.toULong()) else Color.Unspecified,
        fontSize = if (given(1)) TextUnit(fontSize) else TextUnit.Unspecified,
        fontWeight = if (given(2)) fontWeight else null,
        letterSpacing = if (given(7)) TextUnit(letterSpacing) else TextUnit.Unspecified,
        textAlign = if (given(15)) TextAlign(textAlign) else TextAlign.Unspecified,
        lineHeight = if (given(17)) TextUnit(lineHeight) else TextUnit.Unspecified,
    )
}
