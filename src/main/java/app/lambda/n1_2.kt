package app.lambda

import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue

// Join: material3 DrawerState and its suspend moves under their R8 names.
typealias n1_2 = DrawerState

/** close(): animates the drawer shut. */
suspend fun DrawerState.b() = close()

/** animateTo(value) with the drawer's default animation; DrawerValue.Open opens it. */
suspend fun DrawerState.Companion.a(state: DrawerState, value: DrawerValue) =
    if (value == DrawerValue.Open) state.open() else state.close()
