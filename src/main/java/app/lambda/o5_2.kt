@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.lambda

import androidx.compose.material3.LocalShapes
import androidx.compose.material3.Shapes
import androidx.compose.runtime.ProvidableCompositionLocal

// Join: material3 Shapes and the local that holds them (MaterialTheme.shapes) under their invented names.
typealias o5_2 = Shapes

object p5_2 {
    @JvmField val a: ProvidableCompositionLocal<Shapes> = LocalShapes
}
