/*
 * Pairs code and an optional language with a palette; data class equality compares all three
 * fields.
 */
package app.richtext

internal data class HighlightKey(
    val code: String,
    val lang: String?,
    val palette: HighlightPalette
)
