package g1

import androidx.compose.ui.focus.FocusRequester

// Join: FocusRequester under its R8 name.
typealias o_2 = FocusRequester
