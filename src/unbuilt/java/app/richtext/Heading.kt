package app.richtext

import androidx.compose.ui.text.TextStyle

/**
 * Level and the optional style are stored as given; nothing here checks them.
 */
internal data class Heading(val level: Int, val content: List<Any>, val style: TextStyle?) : Block
