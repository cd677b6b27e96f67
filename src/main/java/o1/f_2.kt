package o1

import androidx.compose.ui.graphics.vector.ImageVector

// Join: ImageVector under its R8 name.
typealias f_2 = ImageVector
