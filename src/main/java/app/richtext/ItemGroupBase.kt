/*
 * Sealed type that CodeBlock2 implements and that Heading and Paragraph list.
 */
package app.richtext

sealed interface ItemGroupBase
