package t8

import java.util.regex.Pattern
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode
import org.jsoup.parser.Tag

// Join: jsoup's Element, Node and TextNode and the members the converter calls, under their R8 names.
typealias k_2 = Element
typealias p_2 = Node
typealias v_2 = TextNode

/** Element.tag(). */
val Element.l: Tag get() = tag()

/** Tag.normalName(): the lower-case tag name. */
val Tag.d: String get() = normalName()

/** Node.childNodes(). */
fun Node.g(): List<Node> = childNodes()

/** Element.children(): the child elements only. */
fun Element.D(): List<Element> = children()

/** TextNode.getWholeText(): the text with its whitespace as written. */
fun TextNode.D(): String = wholeText

/** Element.selectFirst(css). */
fun Element.M(css: String): Element? = selectFirst(css)

/** Node.attr(name): the value, or "" when absent. */
fun Node.c(name: String): String = attr(name)

/** Node.hasAttr(name). */
fun Node.l(name: String): Boolean = hasAttr(name)

/** Element.hasClass(name). */
fun Element.I(name: String): Boolean = hasClass(name)

/** Node.parentNode(). */
val Node.c: Node? get() = parentNode()

/** Element's class-attribute split pattern (runs of whitespace). */
@JvmField
val q: Pattern = Pattern.compile("\\s+")
