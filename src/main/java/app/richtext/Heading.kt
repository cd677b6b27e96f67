/*
 * Heading block with a level, its inline items and an optional text style.
 */
package app.richtext

import androidx.compose.ui.text.TextStyle

data class Heading(val level: Int, val content: List<ItemGroupBase>, val style: TextStyle?) : Block
