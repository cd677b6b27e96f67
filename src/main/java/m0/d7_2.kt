@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package m0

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

// Join: material3 Text(String, ...) under its R8 name. The default mask numbers the parameters of
// the real Text (text 0, modifier 1, color 2, fontSize 3, fontWeight 5, fontFamily 6,
// letterSpacing 7, textAlign 9, lineHeight 10, overflow 11, softWrap 12, maxLines 13, minLines 14,
// style 16); a set bit takes the library's default. Colours and text units come as their raw longs.
object d7_2 {
    @JvmStatic
    fun b(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: Any?, fontFamily: Any?,
        letterSpacing: Long, textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int,
        minLines: Int, style: TextStyle?, composer: Composer, changed: Int, changed1: Int, default: Int,
    ) {
        fun given(bit: Int) = default and (1 shl bit) == 0
        composer.runComposable(changed) {
            Text(
                text,
                if (given(1) && modifier != null) modifier else Modifier,
                if (given(2)) Color(color.toULong()) else Color.Unspecified,
                if (given(3)) TextUnit(fontSize) else TextUnit.Unspecified,
                fontWeight = if (given(5)) fontWeight as FontWeight? else null,
                fontFamily = if (given(6)) fontFamily as FontFamily? else null,
                letterSpacing = if (given(7)) TextUnit(letterSpacing) else TextUnit.Unspecified,
                textAlign = if (given(9)) textAlign as TextAlign? else null,
                lineHeight = if (given(10)) TextUnit(lineHeight) else TextUnit.Unspecified,
                overflow = if (given(11)) TextOverflow(overflow) else TextOverflow.Clip,
                softWrap = if (given(12)) softWrap else true,
                maxLines = if (given(13)) maxLines else Int.MAX_VALUE,
                minLines = if (given(14)) minLines else 1,
                style = if (given(16) && style != null) style else androidx.compose.material3.LocalTextStyle.current,
            )
        }
    }
}
