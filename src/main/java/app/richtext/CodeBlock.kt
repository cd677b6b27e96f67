/*
 * Carries code text, an optional language name and a closed flag.
 */
package app.richtext

data class CodeBlock(
    val code: String,
    val language: String?,
    val closed: Boolean,
) : ChatOps
