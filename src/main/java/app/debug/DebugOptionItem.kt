package app.debug

import androidx.compose.runtime.Composer
import app.ui.screens.ToggleLabel
import p0.runComposable

/** One option row of the debug panel: the shared ToggleLabel, [selected] drawn in the primary colour. */
fun DebugOptionItem(label: String, selected: Boolean, onClick: () -> Unit, composer: Composer, changed: Int) =
    composer.runComposable(0) { ToggleLabel(label, selected, onClick) }
