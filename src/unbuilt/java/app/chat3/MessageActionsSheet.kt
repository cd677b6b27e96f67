package app.chat3

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.jaltaRix.carter.R

/**
 * Content for a ColumnScope sheet. It emits copy, edit and regenerate entries, then an optional
 * continue entry, then delete, and finally a 16f spacer call.
 */
class MessageActionsSheet(
    val onCopy: () -> Unit,
    val onEdit: () -> Unit,
    val onRegenerate: () -> Unit,
    val showContinue: Boolean,
    val onContinueGenerating: () -> Unit,
    val onDelete: () -> Unit,
) : Function3<ColumnScope, Composer, Int, Unit> {

    override fun invoke(
        content: ColumnScope,
        composer: Composer,
        flags: Int
    ) {
        // Skips the whole body only when the masked flag bits equal 16 and the composer allows
        // skipping. Otherwise every entry is emitted again.
        if ((flags and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            MessageActionItem(
                s1.c_2.t(),
                i8.g_2.M(R.string.copy, composer),
                onCopy,
                false,
                composer,
                0,
                8
            )
            MessageActionItem(
                a.a_2.A(),
                i8.g_2.M(R.string.edit, composer),
                onEdit,
                false,
                composer,
                0,
                8
            )
            MessageActionItem(
                c7.y_2.B(),
                i8.g_2.M(R.string.regenerate_from_here, composer),
                onRegenerate,
                false,
                composer,
                0,
                8
            )
            // Both branches open a replace group with its own key. This keeps the delete entry and
            // the spacer in the same slot position whether or not the continue entry is shown.
            if (showContinue) {
                composer.startReplaceGroup(-1031686694)
                MessageActionItem(
                    y8.j.H(),
                    i8.g_2.M(R.string.continue_generating, composer),
                    onContinueGenerating,
                    false,
                    composer,
                    0,
                    8
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1031480079)
                composer.endReplaceGroup()
            }
            // The delete entry is the only one drawn with the flag set.
            MessageActionItem(
                u4.h_2.p(),
                i8.g_2.M(R.string.delete, composer),
                onDelete,
                true,
                composer,
                3072,
                0
            )
            x.b_2.b(androidx.compose.foundation.layout.c_2.f(Modifier, 16f), composer)
        }
    }
}
