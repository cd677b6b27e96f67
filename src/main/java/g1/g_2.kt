package g1

import androidx.compose.ui.focus.FocusManager

// Join: FocusManager under its R8 name.
typealias g_2 = FocusManager
