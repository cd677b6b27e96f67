package m0

import androidx.compose.material3.DrawerState

// Join: the drawer state.
typealias n1_2 = DrawerState
