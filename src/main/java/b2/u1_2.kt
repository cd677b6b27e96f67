package b2

import androidx.compose.ui.platform.ClipboardManager

// Join: ClipboardManager under its R8 name.
typealias u1_2 = ClipboardManager
