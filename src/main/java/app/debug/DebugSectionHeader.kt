package app.debug

import androidx.compose.runtime.Composer
import app.ui.screens.CollapsibleHeader
import p0.runComposable

/** A section title of the debug panel that opens and closes the section: the shared CollapsibleHeader. */
fun DebugSectionHeader(title: String, expanded: Boolean, onToggle: () -> Unit, composer: Composer, changed: Int) =
    composer.runComposable(0) { CollapsibleHeader(title, expanded, onToggle) }
