package s8

import java.util.function.BiConsumer
import java.util.function.BinaryOperator
import java.util.function.Function
import java.util.function.Supplier
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode

// Join: the functions of jsoup's Element.wholeText() (nodeStream().map(wholeTextOf).collect(joining(""))) and
// Element.select's collector, R8-merged into kinded classes.

/** Kind 4: a node's whole text (a TextNode's text, "\n" for br, else ""); kind 1: the joined text of a [g_2]. */
class a_2(private val kind: Int) : Function<Any?, Any?> {
    override fun apply(value: Any?): Any? = when (kind) {
        1 -> (value as g_2).toString()
        else -> when {
            value is TextNode -> value.wholeText
            (value as Node).nameIs("br") -> "\n"
            else -> ""
        }
    }
}

/** The joiner a joining collector fills: the parts appended with [delimiter] between them. */
class g_2(private val delimiter: String) {
    private val builder = StringBuilder()
    private var first = true

    fun add(part: Any?): g_2 {
        if (!first) builder.append(delimiter)
        builder.append(part)
        first = false
        return this
    }

    override fun toString(): String = builder.toString()
}

/** The joining collector's accumulator: adds one part. */
class e_2 : BiConsumer<Any?, Any?> {
    override fun accept(joiner: Any?, part: Any?) {
        (joiner as g_2).add(part)
    }
}

/** The joining collector's combiner: appends the second joiner's text to the first. */
class f_2 : BinaryOperator<Any?> {
    override fun apply(first: Any?, second: Any?): Any? = (first as g_2).add(second.toString())
}

/** Kind 5: a new element list for Collectors.toCollection. */
class c_2(private val kind: Int) : Supplier<ArrayList<Element>> {
    override fun get(): ArrayList<Element> = ArrayList()
}
