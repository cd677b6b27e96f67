/*
 * Markdown node holding a formula and display flag; toString prints Math(…).
 */
package app.richtext

data class MathFormula(
  val formula: String,
  val display: Boolean,
) : MarkdownNode {
  override fun toString(): String = "Math(formula=$formula, display=$display)"
}
