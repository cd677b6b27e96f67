package app.lambda

import androidx.compose.material3.LocalContentColor

// Join: LocalContentColor under its R8 name (read as d1_2.a).
object d1_2 {
    @JvmField
    val a = LocalContentColor
}
