/*
 * Item holding code text, printed by toString as Code(code=...).
 */
package app.richtext

data class CodeBlock2(val code: String) : ItemGroupBase {
    override fun toString(): String = "Code(code=$code)"
}
