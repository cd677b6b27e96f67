package app.chat

import androidx.compose.ui.Alignment

// Join: Alignment and Modifier under the names compiled-form callers use.
object Alignments {
    @JvmField val CenterVertically: Alignment.Vertical = Alignment.CenterVertically
}

typealias Modifier = androidx.compose.ui.Modifier
