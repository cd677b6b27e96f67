package x

import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.ui.Modifier

// Join: the window-insets padding modifiers, R8-merged into one class chosen by kind; kind 3 is
// systemBarsPadding (the full-screen pages keep clear of the status and navigation bars).
@Suppress("UNUSED_PARAMETER")
fun j0(kind: Int, arity: Int): Modifier = Modifier.systemBarsPadding()
