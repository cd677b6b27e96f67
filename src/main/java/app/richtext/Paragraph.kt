/*
 * Paragraph block made of inline items and an optional text style.
 */
package app.richtext

import androidx.compose.ui.text.TextStyle

data class Paragraph(val content: List<ItemGroupBase>, val style: TextStyle?) : Block
