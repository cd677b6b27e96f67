package app.richtext

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import p0.runComposable

/** The markdown text pieces the compiled-form content calls by the name MarkdownText (SwitchingComposeLambda 13). */
object MarkdownText {
    /**
     * [text] at [fontSize]: an inline formula that gave no drawable shows its source at the text's size.
     * Bit 1 of [default] takes no modifier, bit 2 the style's colour, bit 4 the current text style.
     */
    @JvmStatic
    fun fontSized(
        text: String, modifier: Modifier?, color: Long, fontSize: TextUnit, style: TextStyle?,
        composer: Composer, changed: Int, default: Int,
    ) = composer.runComposable(0) {
        Text(
            text,
            if (default and 2 != 0 || modifier == null) Modifier else modifier,
            color = if (default and 4 != 0) Color.Unspecified else Color(color.toULong()),
            fontSize = fontSize,
            style = if (default and 16 != 0 || style == null) LocalTextStyle.current else style,
        )
    }
}
