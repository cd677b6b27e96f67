package app.richtext

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em

/**
 * Reads the CSS of raw HTML in markdown: `style="..."` declarations, the `align` attribute and the
 * attributes of `<font>`. Sizes become em, so they scale with the text they sit in.
 */
object StyleParser {
    /** The em sizes of `<font size="1">` to `size="7"`. */
    val fontSizes: FloatArray = floatArrayOf(0.625f, 0.8125f, 1f, 1.125f, 1.5f, 2f, 3f)

    /** The span style with nothing set. */
    val emptySpanStyle: SpanStyle = SpanStyle()

    private val namedColors: Map<String, Long> = mapOf(
        "black" to 0xFF000000, "white" to 0xFFFFFFFF, "red" to 0xFFFF0000, "green" to 0xFF008000,
        "blue" to 0xFF0000FF, "yellow" to 0xFFFFFF00, "orange" to 0xFFFFA500, "purple" to 0xFF800080,
        "gray" to 0xFF808080, "grey" to 0xFF808080, "silver" to 0xFFC0C0C0, "maroon" to 0xFF800000,
        "navy" to 0xFF000080, "teal" to 0xFF008080, "olive" to 0xFF808000, "lime" to 0xFF00FF00,
        "aqua" to 0xFF00FFFF, "cyan" to 0xFF00FFFF, "fuchsia" to 0xFFFF00FF, "magenta" to 0xFFFF00FF,
        "pink" to 0xFFFFC0CB, "brown" to 0xFFA52A2A, "gold" to 0xFFFFD700, "transparent" to 0x00000000,
    )

    private val rgbRegex = Regex("rgba?\\(\\s*(\\d+)\\s*,\\s*(\\d+)\\s*,\\s*(\\d+)\\s*(?:,\\s*([\\d.]+)\\s*)?\\)")

    /** The declarations of a style attribute by lower-case property, e.g. "color: red; font-weight: bold". */
    fun parseDeclarations(css: String): Map<String, String> {
        val declarations = LinkedHashMap<String, String>()
        for (part in css.split(';')) {
            val colon = part.indexOf(':')
            if (colon <= 0) continue
            val name = part.substring(0, colon).trim().lowercase()
            val value = part.substring(colon + 1).trim()
            if (name.isNotEmpty() && value.isNotEmpty()) declarations[name] = value
        }
        return declarations
    }

    /** A CSS colour (#rgb, #rrggbb, #rrggbbaa, rgb(), rgba() or a basic name); null when unreadable. */
    fun parseColor(text: String): Color? {
        val value = text.trim().lowercase()
        if (value.isEmpty()) return null
        namedColors[value]?.let { return Color(it) }
        if (value.startsWith("#")) {
            val hex = value.substring(1)
            val argb = hex.toLongOrNull(16) ?: return null
            return when (hex.length) {
                3 -> {
                    val r = (argb shr 8) and 0xF
                    val g = (argb shr 4) and 0xF
                    val b = argb and 0xF
                    Color(0xFF000000 or (r * 0x11 shl 16) or (g * 0x11 shl 8) or (b * 0x11))
                }
                6 -> Color(0xFF000000 or argb)
                8 -> Color(((argb and 0xFF) shl 24) or (argb ushr 8))
                else -> null
            }
        }
        val match = rgbRegex.matchEntire(value) ?: return null
        val (r, g, b) = match.destructured
        val alpha = match.groupValues[4].toFloatOrNull() ?: 1f
        return Color(r.toInt().coerceIn(0, 255), g.toInt().coerceIn(0, 255), b.toInt().coerceIn(0, 255), (alpha * 255).toInt().coerceIn(0, 255))
    }

    /** The generic family of a font face list ("monospace", "serif", ...); null for any other face. */
    fun parseFontFamily(face: String): FontFamily? {
        for (name in face.split(',')) {
            when (name.trim().trim('"', '\'').lowercase()) {
                "monospace", "courier", "courier new", "consolas", "menlo" -> return FontFamily.Monospace
                "serif", "times", "times new roman", "georgia" -> return FontFamily.Serif
                "sans-serif", "arial", "helvetica", "verdana" -> return FontFamily.SansSerif
                "cursive" -> return FontFamily.Cursive
            }
        }
        return null
    }

    /** A CSS font size as em: px and pt against a 16px base, em, rem, %, and the size keywords. */
    private fun parseFontSize(value: String): TextUnit? {
        val text = value.trim().lowercase()
        val number = { suffix: String -> text.removeSuffix(suffix).trim().toFloatOrNull() }
        return when {
            text.endsWith("px") -> number("px")?.let { (it / 16f).em }
            text.endsWith("pt") -> number("pt")?.let { (it * 4f / 3f / 16f).em }
            text.endsWith("rem") -> number("rem")?.em
            text.endsWith("em") -> number("em")?.em
            text.endsWith("%") -> number("%")?.let { (it / 100f).em }
            text == "xx-small" -> 0.5625f.em
            text == "x-small" -> fontSizes[0].em
            text == "small" || text == "smaller" -> fontSizes[1].em
            text == "medium" -> fontSizes[2].em
            text == "large" || text == "larger" -> fontSizes[3].em
            text == "x-large" -> fontSizes[4].em
            text == "xx-large" -> fontSizes[5].em
            else -> null
        }
    }

    private fun parseFontWeight(value: String): FontWeight? = when (val text = value.trim().lowercase()) {
        "bold", "bolder" -> FontWeight.Bold
        "normal" -> FontWeight.Normal
        "lighter" -> FontWeight.Light
        else -> text.toIntOrNull()?.takeIf { it in 1..1000 }?.let { FontWeight(it) }
    }

    private fun parseTextAlign(value: String?): TextAlign? = when (value?.trim()?.lowercase()) {
        "left" -> TextAlign.Left
        "right" -> TextAlign.Right
        "center" -> TextAlign.Center
        "justify" -> TextAlign.Justify
        "start" -> TextAlign.Start
        "end" -> TextAlign.End
        else -> null
    }

    /**
     * The span style of [declarations] (color, background, font-size, font-weight, font-style,
     * font-family, text-decoration); null when none of them is set or readable.
     */
    fun toSpanStyle(declarations: Map<String, String>): SpanStyle? {
        val decoration = (declarations["text-decoration"] ?: declarations["text-decoration-line"])?.lowercase()
        val style = SpanStyle(
            color = declarations["color"]?.let { parseColor(it) } ?: Color.Unspecified,
            fontSize = declarations["font-size"]?.let { parseFontSize(it) } ?: TextUnit.Unspecified,
            fontWeight = declarations["font-weight"]?.let { parseFontWeight(it) },
            fontStyle = when (declarations["font-style"]?.trim()?.lowercase()) {
                "italic", "oblique" -> FontStyle.Italic
                "normal" -> FontStyle.Normal
                else -> null
            },
            fontFamily = declarations["font-family"]?.let { parseFontFamily(it) },
            background = (declarations["background-color"] ?: declarations["background"])?.let { parseColor(it) } ?: Color.Unspecified,
            textDecoration = when {
                decoration == null -> null
                "underline" in decoration && "line-through" in decoration ->
                    TextDecoration.combine(listOf(TextDecoration.Underline, TextDecoration.LineThrough))
                "underline" in decoration -> TextDecoration.Underline
                "line-through" in decoration -> TextDecoration.LineThrough
                "none" in decoration -> TextDecoration.None
                else -> null
            },
        )
        return style.takeIf { it != emptySpanStyle }
    }

    /** The text style of a block's `style` attribute and `align` attribute; null when neither sets anything. */
    fun parse(style: String, align: String?): TextStyle? {
        val declarations = parseDeclarations(style)
        val spanStyle = toSpanStyle(declarations)
        val textAlign = parseTextAlign(declarations["text-align"]) ?: parseTextAlign(align)
        if (spanStyle == null && textAlign == null) return null
        return TextStyle.Default.merge(spanStyle ?: emptySpanStyle).copy(textAlign = textAlign ?: TextAlign.Unspecified)
    }

    /** The text style a table's `style` attribute gives the rows and cells inside it. */
    fun parseParagraphStyle(style: String, align: String?): TextStyle? = parse(style, align)
}
