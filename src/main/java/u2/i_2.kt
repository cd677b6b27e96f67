package u2

import androidx.compose.ui.text.style.TextAlign

// Join: TextAlign under its R8 name.
typealias i_2 = TextAlign
