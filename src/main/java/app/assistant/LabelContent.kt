/*
 * Wraps a fixed label string as a row-scoped composable function object that a button's content
 * slot can take.
 */
package app.assistant

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import p0.runComposable

/** A button's label: [label] as text. */
class LabelContent(private val label: String, private val kind: Int) : (RowScope, Composer, Int) -> Unit {
    /**
     * Only the label is drawn.
     */
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) = composer.runComposable(0) { Text(label) }
}
