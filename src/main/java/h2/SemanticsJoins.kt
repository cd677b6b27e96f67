package h2

import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.SemanticsProperties

// Join: the Compose semantics names the compiled code reads (i_2 the receiver, e its set, q_2 the properties).
typealias i_2 = SemanticsPropertyReceiver

fun <T> SemanticsPropertyReceiver.e(key: SemanticsPropertyKey<T>, value: T) = set(key, value)

object q_2 {
    @JvmField
    val h: SemanticsPropertyKey<Unit> = SemanticsProperties.Heading
}
