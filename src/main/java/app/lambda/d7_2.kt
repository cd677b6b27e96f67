@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.lambda

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import p0.runComposable

// Join: material3's Text and LocalTextStyle under their R8 names.
object d7_2 {
    @JvmField val a: ProvidableCompositionLocal<TextStyle> = LocalTextStyle

    /**
     * Text(...) as the compiled-form files call it: colours and text units as packed values, and
     * the default mask of Text's parameters (a set bit takes Text's default): 1 modifier, 2 color,
     * 3 fontSize, 4 fontStyle, 5 fontWeight, 7 letterSpacing, 8 textDecoration, 10 lineHeight,
     * 11 overflow (1 clip, 2 ellipsis, 3 visible), 12 softWrap, 13 maxLines, 14 minLines, 16 style.
     */
    @JvmStatic
    fun b(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: FontStyle?, fontWeight: FontWeight?,
        letterSpacing: Long, textDecoration: TextDecoration?, lineHeight: Long, overflow: Int, softWrap: Boolean,
        maxLines: Int, minLines: Int, style: TextStyle?, composer: Composer, changed: Int, changed1: Int, mask: Int,
    ) = composer.runComposable(0) {
        fun given(bit: Int) = mask and (1 shl bit) == 0
        Text(
            text = text,
            modifier = if (given(1)) modifier ?: Modifier else Modifier,
            color = if (given(2)) Color(color.toULong()) else Color.Unspecified,
            fontSize = if (given(3)) TextUnit(fontSize) else TextUnit.Unspecified,
            fontStyle = if (given(4)) fontStyle else null,
            fontWeight = if (given(5)) fontWeight else null,
            letterSpacing = if (given(7)) TextUnit(letterSpacing) else TextUnit.Unspecified,
            textDecoration = if (given(8)) textDecoration else null,
            lineHeight = if (given(10)) TextUnit(lineHeight) else TextUnit.Unspecified,
            overflow = if (!given(11)) TextOverflow.Clip else when (overflow) {
                2 -> TextOverflow.Ellipsis
                3 -> TextOverflow.Visible
                else -> TextOverflow.Clip
            },
            softWrap = if (given(12)) softWrap else true,
            maxLines = if (given(13)) maxLines else Int.MAX_VALUE,
            minLines = if (given(14)) minLines else 1,
            style = if (given(16)) style ?: LocalTextStyle.current else LocalTextStyle.current,
        )
    }
}
