package app.skill

import androidx.compose.ui.platform.SoftwareKeyboardController

// Join: SoftwareKeyboardController under its R8 name.
typealias a3_2 = SoftwareKeyboardController
