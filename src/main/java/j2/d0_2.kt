/*
 * Builds a SpanStyle for callers that pass colours and text units as packed longs and mark omitted
 * arguments with a trailing bit mask, and gives merge and the packed font size short names. The
 * builder turns each long back into a Color or TextUnit, and for each set mask bit it uses
 * SpanStyle's own default instead of the passed value. The fontSize getter returns the same packed
 * form, so a size can go out and come back unchanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package j2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.unit.TextUnit

// Join: SpanStyle under its R8 name. Colours and text units are packed longs; a set bit of the trailing
// mask takes the parameter's default.
typealias d0_2 = SpanStyle

/**
 * SpanStyle(color, fontSize, fontWeight, fontStyle, fontSynthesis, fontFamily, fontFeatureSettings,
 * letterSpacing, baselineShift, textGeometricTransform, localeList, background, textDecoration, shadow)
 * with the constructor's default mask (bit = parameter position).
 */
fun d0_2(
    color: Long, fontSize: Long, fontWeight: FontWeight?, fontStyle: Any?, fontSynthesis: Any?, fontFamily: FontFamily?,
    fontFeatureSettings: String?, letterSpacing: Long, baselineShift: Any?, textGeometricTransform: TextGeometricTransform?,
    localeList: LocaleList?, background: Long, textDecoration: TextDecoration?, shadow: Shadow?, mask: Int,
): SpanStyle {
    // True when the argument at position bit was supplied, since a set bit means take the default.
    // For mask 6 (bits 1 and 2), given(0) is true while given(1) and given(2) are false, so the
    // style keeps its color but gets an Unspecified font size and a null weight.
    fun given(bit: Int) = mask and (1 shl bit) == 0
    // The fallbacks match SpanStyle's own defaults: Color.Unspecified and TextUnit.Unspecified for
    // packed values, null for objects. The Any? arguments are cast only when their bit is clear,
    // so an argument of the wrong type throws ClassCastException only then.
    return SpanStyle(
        color = if (given(0)) Color(color.toULong()) else Color.Unspecified,
        fontSize = if (given(1)) TextUnit(fontSize) else TextUnit.Unspecified,
        fontWeight = if (given(2)) fontWeight else null,
        fontStyle = if (given(3)) fontStyle as FontStyle? else null,
        fontSynthesis = if (given(4)) fontSynthesis as FontSynthesis? else null,
        fontFamily = if (given(5)) fontFamily else null,
        fontFeatureSettings = if (given(6)) fontFeatureSettings else null,
        letterSpacing = if (given(7)) TextUnit(letterSpacing) else TextUnit.Unspecified,
        baselineShift = if (given(8)) baselineShift as BaselineShift? else null,
        textGeometricTransform = if (given(9)) textGeometricTransform else null,
        localeList = if (given(10)) localeList else null,
        background = if (given(11)) Color(background.toULong()) else Color.Unspecified,
        textDecoration = if (given(12)) textDecoration else null,
        shadow = if (given(13)) shadow else null,
    )
}

/** SpanStyle.merge(other). */
fun SpanStyle.c(other: SpanStyle?): SpanStyle = merge(other)

/** SpanStyle.fontSize, packed. */
val SpanStyle.b: Long get() = fontSize.packedValue
