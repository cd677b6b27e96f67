@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.brush

import androidx.compose.ui.text.style.TextAlign

// Join: TextAlign's constructor under the name compiled-form callers use (3 = Center).
fun ChatModel(value: Int): TextAlign = TextAlign(value)
