@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package j2

import androidx.compose.ui.graphics.Color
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
