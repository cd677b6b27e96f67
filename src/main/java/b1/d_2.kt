package b1

import androidx.compose.ui.Alignment

// Join: Alignment under its R8 name.
typealias d_2 = Alignment
