package v8

import org.jsoup.nodes.Element
import org.jsoup.select.Evaluator
import org.jsoup.select.QueryParser

// Join: jsoup's Evaluator and QueryParser under their R8 names.
typealias q_2 = Evaluator

/** Evaluator.matches(root, element). */
fun Evaluator.b(root: Element, element: Element): Boolean = matches(root, element)

/** Evaluator.reset(): protected in jsoup; an evaluator fresh from QueryParser.parse has nothing to reset. */
fun Evaluator.c() = Unit

object s_2 {
    /** QueryParser.parse(css). */
    @JvmStatic
    fun k(css: String): Evaluator = QueryParser.parse(css)
}
