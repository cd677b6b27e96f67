/*
 * Quote block that holds further blocks, so a quote can nest any block kind.
 */
package app.richtext

data class Quote(val children: List<Block>) : Block
