/*
 * Flattens a list of rich-text nodes into one Compose AnnotatedString, plus a map of inline
 * content for rendered math. renderNodes walks the nodes in order and appends to the shared output
 * builder. It recurses into styled nodes and links, and pops each pushed style or link in a
 * finally block so the builder's stack stays balanced. Quote-pair state lives in fields, so a pair
 * can open in one text node and close in a later one, even across calls on the same instance.
 * Callers read output, images and hasImages after rendering.
 */
package app.chat2

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.TextLinkStyles
import app.richtext.CodeBlock2
import app.richtext.Image
import app.richtext.ItemGroupBase
import app.richtext.Link
import app.richtext.MathFormula
import app.richtext.RenderContext
import app.richtext.RichTextDefaults
import app.richtext.StyledNode
import app.richtext.StyleDensityKey
import app.richtext.TextNode
import app.richtext.TextStyleHolder
import app.widget.formatKey
import x0.invoke

class NodeRenderer {

    /**
     * Stored as Any and cast back to RenderContext or StyleDensityKey at each use.
     */
    val context: Any
    val state: Any
    var output: Any
    var images: Any
    /**
     * Set once any formula becomes inline content, so a caller can tell that images holds entries.
     */
    var hasImages: Boolean = false
    /**
     * Closing mark still being searched for, or null when no quote is open.
     */
    var pendingMark: Any? = null
    /**
     * Absolute output offset of the open quote's opening mark.
     */
    var pendingIndex: Int = 0

    constructor(context: RenderContext, state: StyleDensityKey) {
        this.context = context
        this.state = state
        this.output = AnnotatedString.Builder()
        this.images = LinkedHashMap<String, InlineTextContent>()
    }

    fun renderNodes(nodes: List<ItemGroupBase>) {
        for (i in nodes.indices) {
            // Node types not matched by any branch add nothing.
            when (val node = nodes[i]) {
                is TextNode -> {
                    val text = node.text
                val output1 = output as AnnotatedString.Builder
                // Length before appending, added to text indices to get output offsets.
                val length = output1.length
                    output1.append(text)
                    val context1 = context as RenderContext
                    val smartQuotes = context1.theme.quoteStyle
                    if (smartQuotes != null) {
                        var index1 = 0
                        while (index1 < text.length) {
                            val char = text[index1]
                            val mark = pendingMark as Char?
                            if (mark == null) {
                                // With no quote open, a char that is a key in quoteMarks opens
                                // one, and its value becomes the mark to wait for.
                                val closeMark = (RichTextDefaults.quoteMarks)[char]
                                if (closeMark != null) {
                                    // Search for the pair.
                                    pendingMark = closeMark
                                    pendingIndex = index1 + length
                                }
                            } else {
                                // The style's end is exclusive, so +1 includes the closing mark.
                                // With 5 chars already output, an opening mark at text index 4 and
                                // a close at index 7 give the range 9 to 13.
                                if (char == mark) {
                                    // Found a pair to apply.
                                    output1.addStyle(
                                        smartQuotes,
                                        pendingIndex,
                                        index1 + length + 1
                                    )
                                    pendingMark = null // reset to null for the next quote scan.
                                }
                            }
                            // An opening mark that is never closed stays pending, so no new pair
                            // can open after it.
                            index1++
                        }
                    }
                }

                is StyledNode -> {
                    val s = output as AnnotatedString.Builder
                    val e = s.pushStyle(node.style)
                    // The finally block pops the style even if rendering the children throws.
                    try {
                        renderNodes(node.children)
                    } finally {
                        s.pop(e)
                    }
                }

                is CodeBlock2 -> {
                    val s = output as AnnotatedString.Builder
                    val ss = s.pushStyle((context as RenderContext).theme.codeStyle)
                    try {
                        // Code text skips the quote scan.
                        s.append(node.code)
                    } finally {
                        s.pop(ss)
                    }
                }

                is Link -> {
                    val children = node.children
                    val context1 = context as RenderContext
                    val destination = node.destination
                    val baseStyle = context1.theme.linkStyle
                    // The theme's link style becomes the link's default style, with no focused,
                    // hovered or pressed styles.
                    val style = TextLinkStyles(baseStyle, null, null, null)
                    val annotation = LinkAnnotation.Url(destination, style, null)
                    val index1 = (output as AnnotatedString.Builder).pushLink(annotation)
                    try {
                        renderNodes(children)
                    } finally {
                        (output as AnnotatedString.Builder).pop(index1)
                    }
                }

                is MathFormula -> {
                    val source = node.formula
                    val context0 = context as RenderContext
                    val ctx = context0.components.mathRenderer
                    // Without a mathRenderer, the formula falls back to plain source.
                    var contents: List<TextStyleHolder>? = if (ctx != null) {
                        ctx.invoke(state as StyleDensityKey, source) as List<TextStyleHolder>?
                    } else {
                        null
                    }
                    // Null and empty results both take the plain-source path below.
                    if (contents == null) {
                        contents = emptyList()
                    }
                    if (contents.isEmpty()) {
                        // If math is not supported, simply inline the source code.
                        val s = output as AnnotatedString.Builder
                        val RichTextDefaults2 = s.pushStyle(RichTextDefaults.defaultTextStyle)
                        try {
                            s.append(source)
                        } finally {
                            s.pop(RichTextDefaults2)
                        }
                    } else {
                        hasImages = true
                        for (i in contents.indices) {
                            val content: TextStyleHolder = contents[i]
                            if (i > 0) {
                                // Separate multiple blocks with a zero-width space.
                                (output as AnnotatedString.Builder).append('\u200B')
                            }
                            // Keyed by the map's current size, which grows with each entry, so
                            // every placeholder gets the next count.
                            val imageId = formatKey((images as LinkedHashMap<String, InlineTextContent>).size, "markdown:")
                            (images as LinkedHashMap<String, InlineTextContent>)[imageId] = InlineTextContent(
                                content.typography
                            ) {
                                content.content()
                            }
                            val image = (output as AnnotatedString.Builder)
                            // U+FFFD replaces an empty source so the placeholder always covers at
                            // least one character.
                            image.appendInlineContent(imageId, source.ifEmpty { "\uFFFD" })
                        }
                    }
                }

                is Image -> {
                    // Only the alt text is rendered for an image, and a null alt appends nothing.
                    val alternativeText = node.alt.orEmpty()
                    (output as AnnotatedString.Builder).append(alternativeText)
                }
            }
        }
    }
}
