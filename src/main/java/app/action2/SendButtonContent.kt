package app.action2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import p0.runComposable

/** The label of the editor's send button (TextButtonLabel): stop while generating, save while editing, else send. */
class SendButtonContent(
    private val isGenerating: Boolean,
    private val isEditing: Boolean,
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) =
        composer.runComposable(0) { scope.TextButtonLabel(isGenerating, isEditing) }
}
