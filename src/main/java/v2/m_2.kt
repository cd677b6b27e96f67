@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package v2

import androidx.compose.ui.unit.TextUnit

// Join: TextUnit under its R8 name; text units travel as their packed longs.
typealias m_2 = TextUnit

/** The packed value. */
val TextUnit.a: Long get() = packedValue

/** TextUnit.Unspecified, packed. */
val TextUnit.Companion.c: Long get() = Unspecified.packedValue

/** The value of a packed text unit (its number, without the unit). */
fun TextUnit.Companion.c(packed: Long): Float = TextUnit(packed).value
