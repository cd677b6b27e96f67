package app.lambda

import androidx.compose.material3.DrawerValue

// Join: material3 DrawerValue (Closed, Open).
typealias o1_2 = DrawerValue
