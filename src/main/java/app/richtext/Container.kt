/*
 * Groups child markdown blocks under one shared style value, as a ChatOps.
 */
package app.richtext

data class Container(
    val children: List<MarkdownBlock>,
    val style: j2.k0,
) : ChatOps
