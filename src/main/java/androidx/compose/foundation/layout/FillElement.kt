package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier

// Join: the fill-size modifier element, typed as the Modifier it is.
typealias FillElement = Modifier
