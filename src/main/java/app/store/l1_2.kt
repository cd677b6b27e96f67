package app.store

import androidx.compose.foundation.ScrollState

// Join: foundation's ScrollState under the R8 name ChatCallbacks imports.
typealias l1_2 = ScrollState
