package common

import app.richtext.Link
import app.richtext.Styled

/**
 * Maps a node taken out of a group while splitting inline content: kind 13 keeps it inside a copy of
 * the style group [parent], kind 14 inside a copy of the link [parent], then applies [mapper], so a
 * split-out child keeps the style or link it had.
 */
class NodeMapper(private val mapper: (Any?) -> Any?, private val kind: Int, private val parent: Any) : (Any?) -> Any? {
    override fun invoke(node: Any?): Any? {
        val child = node as app.richtext.ItemGroupBase
        val wrapped = when (kind) {
            13 -> (parent as Styled).copy(children = listOf(child))
            else -> (parent as Link).copy(children = listOf(child))
        }
        return mapper(wrapped)
    }
}
