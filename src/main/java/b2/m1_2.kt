package b2

import androidx.compose.ui.platform.UriHandler

// Join: UriHandler under its R8 name.
typealias m1_2 = UriHandler
