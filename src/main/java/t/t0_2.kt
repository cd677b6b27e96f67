package t

import androidx.compose.foundation.MutatePriority

// Join: MutatePriority under its R8 name.
typealias t0_2 = MutatePriority
