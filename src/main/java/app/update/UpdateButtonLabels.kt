/*
 * Holds the update dialog's three button labels as RowScope composables; each builds a new
 * ButtonLabelLambda of its kind and invokes it with the current composer and changed flags 0.
 */
package app.update

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.settings.ui.ButtonLabelLambda

/** The update dialog's button labels (ButtonLabelLambda 2 close, 3 ignore, 4 download). */
object UpdateButtonLabels {
    val dismiss: @Composable RowScope.() -> Unit = { ButtonLabelLambda(2)(this, currentComposer, 0) }
    val skip: @Composable RowScope.() -> Unit = { ButtonLabelLambda(3)(this, currentComposer, 0) }
    val update: @Composable RowScope.() -> Unit = { ButtonLabelLambda(4)(this, currentComposer, 0) }
}
