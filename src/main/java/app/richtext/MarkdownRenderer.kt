/*
 * Turns markdown text into a MarkdownDocument in three stages. First it normalizes line breaks and
 * math delimiters. Next it builds the GFM syntax tree and renders it to HTML with the shared tag
 * renderer. Last, the nodes taken from that HTML go through MarkdownParser2.parseBlocks. The
 * top-level parser, regexes and tag tables are built once and shared by every call. appendText and
 * trimBlankEdges merge adjacent text and trim whitespace at the edges of inline item lists.
 */
package app.richtext

import app.crash.MappingFunction

import android.os.SystemClock
import android.util.Log
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.em
import org.intellij.markdown.IElementType
import org.intellij.markdown.MarkdownTokenTypes
import org.intellij.markdown.flavours.gfm.GFMFlavourDescriptor
import org.intellij.markdown.html.GeneratingProvider
import org.intellij.markdown.html.HtmlGenerator
import org.intellij.markdown.ast.ASTNode
import org.intellij.markdown.parser.LinkMap
import i8.O
import org.intellij.markdown.parser.MarkdownParser
import t8.c
import t8.d
import t8.g
import t8.l

val flavour = GFMFlavourDescriptor(true, false, true)

val parser = MarkdownParser(flavour)

/**
 * Matches CRLF or a lone CR, so "a\r\nb\rc" becomes "a\nb\nc".
 */
val crlfRegex = Regex("\\r\\n?")

/**
 * Group 1 is a fenced block or a one-line inline code span. A fenced block ends at a closing fence
 * or at the end of input, so an unclosed fence still counts. Group 2 is \( \) math on one line,
 * and group 3 is \[ \] math across lines. The code branch is tried first at each position, so
 * delimiters inside code are consumed as code and are not rewritten.
 */
val codeAndMathRegex =
    Regex("(```[\\s\\S]*?(?:```|\\z)|`[^`\\n]*`)|\\\\\\((.+?)\\\\\\)|\\\\\\[([\\s\\S]+?)\\\\]")

/**
 * Matches one line break together with the spaces and tabs on both sides, e.g. the "  \n\t" in "a
 * \n\tb".
 */
val lineEndRegex = Regex("[ \\t]*\\r?\\n[ \\t]*")

val paragraphTags: Set<String> = setOf(
    "p",
    "li",
    "th",
    "td",
    "h1",
    "h2",
    "h3",
    "h4",
    "h5",
    "h6",
)

/**
 * The attribute callback (screens.ChatViewModel kind 9) gives tables their source range
 * (data-src), paragraph tags the markdown mark (data-md) and fenced code its end (data-closed).
 */
@Suppress("UNCHECKED_CAST")
val htmlTagRenderer = HtmlGenerator.DefaultTagRenderer(
    screens.ChatViewModel(9) as (ASTNode, CharSequence, Iterable<CharSequence?>) -> Iterable<CharSequence?>, false)

/**
 * Captures the name at the start of an opening or closing tag, so "</Div class" gives "Div". Text
 * starting with "<!" or a digit does not match.
 */
val htmlTagNameRegex = Regex("^</?([a-zA-Z][a-zA-Z0-9-]*)")

val blockTags: Set<String> = setOf(
    "p",
    "div",
    "section",
    "article",
    "aside",
    "header",
    "footer",
    "main",
    "nav",
    "figure",
    "figcaption",
    "center",
    "address",
    "h1",
    "h2",
    "h3",
    "h4",
    "h5",
    "h6",
    "ul",
    "ol",
    "li",
    "dl",
    "dt",
    "dd",
    "pre",
    "blockquote",
    "table",
    "hr",
    "details",
    "summary",
    "form",
    "fieldset",
)

val skippedTags: Set<String> =
    setOf(
        "script",
        "style",
        "head",
        "title",
        "meta",
        "link",
        "template",
        "noscript",
        "svg",
        "math",
        "iframe",
        "object",
        "embed",
        "canvas",
        "video",
        "audio",
        "input",
        "select",
        "textarea",
        "button",
    )

val codeTags: Set<String> = setOf(
    "code",
    "kbd",
    "samp",
    "tt",
)

val baseSpanStyle =
    SpanStyle(
        textDecoration = TextDecoration.LineThrough,
    )

/**
 * Maps inline tag names to span styles, and synonyms share identical styles: b and strong are
 * bold, while i, em, cite, var and dfn are italic. sub and sup shrink to 0.75 em and shift the
 * baseline by half, down or up.
 */
val tagStyleMap: Map<String, SpanStyle> = mapOf(
    Pair(
        "b",
        SpanStyle(
            fontWeight = FontWeight.Bold,
        ),
    ),
    Pair(
        "strong",
        SpanStyle(
            fontWeight = FontWeight.Bold,
        ),
    ),
    Pair(
        "i",
        SpanStyle(fontStyle = FontStyle.Italic),
    ),
    Pair(
        "em",
        SpanStyle(fontStyle = FontStyle.Italic),
    ),
    Pair(
        "cite",
        SpanStyle(fontStyle = FontStyle.Italic),
    ),
    Pair(
        "var",
        SpanStyle(fontStyle = FontStyle.Italic),
    ),
    Pair(
        "dfn",
        SpanStyle(fontStyle = FontStyle.Italic),
    ),
    Pair(
        "del",
        SpanStyle(
            textDecoration = TextDecoration.LineThrough,
        ),
    ),
    Pair(
        "s",
        SpanStyle(
            textDecoration = TextDecoration.LineThrough,
        ),
    ),
    Pair(
        "strike",
        SpanStyle(
            textDecoration = TextDecoration.LineThrough,
        ),
    ),
    Pair(
        "u",
        SpanStyle(
            textDecoration = TextDecoration.Underline,
        ),
    ),
    Pair(
        "ins",
        SpanStyle(
            textDecoration = TextDecoration.Underline,
        ),
    ),
    Pair(
        "sub",
        SpanStyle(
            fontSize = 0.75.em,
            baselineShift = BaselineShift(-0.5f),
        ),
    ),
    Pair(
        "sup",
        SpanStyle(
            fontSize = 0.75.em,
            baselineShift = BaselineShift(0.5f),
        ),
    ),
    Pair(
        "small",
        SpanStyle(fontSize = 0.85.em),
    ),
    Pair(
        "big",
        SpanStyle(fontSize = 1.2.em),
    ),
    Pair(
        "mark",
        SpanStyle(
            background = Color(0x66FFEB3B),
        ),
    ),
)

val whitespaceRegex = Regex("\\s+")

val lineBoundaryRegex = Regex("[ \\t]*\\r?\\n[ \\t]*")

fun parseMarkdown(
    content: String,
    softBreak: Boolean,
): MarkdownDocument {
    val startNanos = SystemClock.elapsedRealtimeNanos()
    try {
        var normalized = crlfRegex.replace(content, "\n")
        // Without a backslash, neither \( nor \[ can occur, so the regex pass is skipped.
        if (normalized.contains('\\')) {
            // Turns \( \) and \[ \] math delimiters into dollar delimiters, leaving code untouched.
            // E.g. \(x^2\) becomes $x^2$ and \[a\] becomes $$a$$ (app.crash.MappingFunction kind 22).
            normalized = codeAndMathRegex.replace(normalized) { match -> MappingFunction(22).invoke(match) as String }
        }
        val root = parser.buildMarkdownTreeFromString(normalized)
        // The link map gathers reference definitions from the whole tree, so a reference-style
        // link anywhere resolves to its target.
        val providers: Map<IElementType, GeneratingProvider> =
            flavour.createHtmlGeneratingProviders(
                LinkMap.Builder.buildLinkMap(root, normalized),
                null,
            )
        // Adding the pair replaces the flavour's own HTML_TAG provider, so raw HTML tags in the
        // markdown go to HtmlSafeTextProvider.
        val providersWithHtml = providers + Pair(MarkdownTokenTypes.HTML_TAG, HtmlSafeTextProvider)
        val html =
            HtmlGenerator(
                normalized,
                root,
                providersWithHtml,
                false,
            ).generateHtml(
                htmlTagRenderer,
            )
        val body = i8.g_2.C(html).O()
        val converter = MarkdownParser2(normalized, softBreak)
        val nodes = body.g()
        val blocks = converter.parseBlocks(nodes, false)
        // The document keeps the content as given, not the normalized text, so its source equals
        // the string callers use as the cache key.
        return MarkdownDocument(content, blocks)
    } finally {
        // This runs in finally, so a failed parse is timed too. Integer division truncates, so
        // 15.9 ms counts as 15 and is not logged. A 20 ms parse of 5000 characters logs
        // "markdownParseMs=20 chars=5000".
        val elapsedMs = (SystemClock.elapsedRealtimeNanos() - startNanos) / 1000000L
        if (elapsedMs >= 16L) {
            Log.w("ChatJank", "markdownParseMs=" + elapsedMs + " chars=" + content.length)
        }
    }
}

/**
 * Merges s into a trailing TextNode, or adds a new node. After a node that ends in a newline,
 * leading whitespace is dropped: "a\n" plus "  b" gives "a\nb", while "a\n" plus "   " adds
 * nothing. An empty string never creates a node.
 */
fun appendText(s: String, list: ArrayList<ItemGroupBase>) {
    val last: TextNode? = list.lastOrNull() as? TextNode
    var text = s
    if (last != null && last.text.endsWith('\n')) {
        text = s.trimStart().toString()
    }
    if (text.length == 0) {
        return
    }
    if (last != null) {
        list.set(
            list.lastIndex,
            TextNode(last.text + text),
        )
        return
    }
    list.add(TextNode(text))
}

/**
 * A non-blank align value reaches StyleParser as written; a blank one becomes null unless the
 * center case applies.
 */
fun parseDivStyle(element: t8.k_2): TextStyle? {
    val style = element.c("style")
    val alignAttr: String = element.c("align")
    var align: String? = alignAttr
    if (alignAttr.isBlank()) {
        // A <center> element without an align attribute still centers.
        align = if (element.l.d == "center") {
            "center"
        } else {
            null
        }
    }
    return StyleParser.parse(style, align)
}

/**
 * Trims leading whitespace from a first TextNode and trailing whitespace from a last one, dropping
 * any node left empty. Only one node is removed at each end, so in [" ", " ", x] the second blank
 * stays. The input is never changed: an empty list comes back as is, any other list as a copy. A
 * lone "  hi  " is trimmed twice and becomes "hi".
 */
fun trimBlankEdges(list: ArrayList<ItemGroupBase>): List<ItemGroupBase> {
    if (list.isEmpty()) {
        return list
    }
    val mutable = list.toMutableList()
    val first = mutable.firstOrNull() as? TextNode
    if (first != null) {
        val text = first.text.trimStart().toString()
        if (text.length == 0) {
            mutable.removeAt(0)
        } else {
            mutable.set(0, TextNode(text))
        }
    }
    val last = mutable.lastOrNull() as? TextNode
    if (last != null) {
        val text = last.text.trimEnd().toString()
        if (text.length == 0) {
            mutable.removeAt(mutable.lastIndex)
            return mutable
        }
        mutable.set(
            mutable.lastIndex,
            TextNode(text),
        )
    }
    return mutable
}
