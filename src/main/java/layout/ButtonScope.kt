package layout

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// Join: a button's content scope (a Row) and Spacer, under the names compiled-form callers use.
typealias ButtonScope = androidx.compose.foundation.layout.RowScope

/** Spacer(modifier). */
fun Spacer(modifier: Modifier, composer: Composer) = x.b_2.b(modifier, composer)
