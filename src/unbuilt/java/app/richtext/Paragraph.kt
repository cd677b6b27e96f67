package app.richtext

import androidx.compose.ui.text.TextStyle

/**
 * Inline content is untyped, so producers and renderers must agree on element types.
 */
internal data class Paragraph(val content: List<Any>, val style: TextStyle?) : Block
