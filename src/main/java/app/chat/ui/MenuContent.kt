package app.chat.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
/* Wait for the markdown action:
import app.chat.tasks.ChangeLambda
import app.richtext.InlinePalette
import app.richtext.RichTextBlock
import app.richtext.RichTextNode
import app.richtext.RichTextStyle
*/

/**
 * Action 0 draws two menu items from the two callbacks in first and second. Any other action draws
 * a RichTextBlock with first as the style and second as the palette.
 */
class MenuContent(
    val first: Any?,
    val second: Any?,
    val state: MutableState<Boolean>,
    val action: Int,
) : (Any, Composer, Int) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        blockMod: Any,
        composer: Composer,
        i: Int,
    ) {
        when (action) {
            0 -> {
                if ((i and 0x11) != 16 || !composer.skipping) {
                    val firstAction = first as () -> Unit
                    val secondAction = second as () -> Unit
                    // A FlagResetAction wrapper is rebuilt only when the callback changes. Changes
                    // to state do not trigger a rebuild.
                    val invalid = composer.changed(firstAction)
                    var rememberedValue = composer.rememberedValue()
                    if (invalid || rememberedValue == Composer.Empty) {
                        rememberedValue = FlagResetAction(firstAction, state, 0)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    m0.o_2.b(
                        MenuComposables.firstItemText,
                        rememberedValue as () -> Unit,
                        null,
                        MenuComposables.firstItemIcon,
                        false,
                        null,
                        null,
                        composer,
                        0xc06,
                        0x1f4,
                    )
                    val invalid1 = composer.changed(secondAction)
                    var rememberedValue_1 = composer.rememberedValue()
                    if (invalid1 || rememberedValue_1 == Composer.Empty) {
                        rememberedValue_1 = FlagResetAction(secondAction, state, 1)
                        composer.updateRememberedValue(rememberedValue_1)
                    }
                    m0.o_2.b(
                        MenuComposables.secondItemText,
                        rememberedValue_1 as () -> Unit,
                        null,
                        MenuComposables.secondItemIcon,
                        false,
                        null,
                        null,
                        composer,
                        0xc06,
                        0x1f4,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            /* The other action stays out: it is the per-block content of a rich-text list whose
               RichTextBlock, RichTextNode, RichTextStyle and ChangeLambda kind 12 are defined in no
               first-commit file and have no other caller; the built markdown renderer draws its own blocks.
            else -> {
                val style = first as RichTextStyle
                val palette = second as InlinePalette
                var flags = i
                // When the caller gave no change bits for blockMod, they are computed here: 4
                // means changed and 2 means unchanged.
                if ((i and 6) == 0) {
                    flags =
                        i or if (composer.changed(blockMod)) 4 else 2
                }
                // The block is skipped only when blockMod is unchanged and the composer allows
                // skipping.
                if ((flags and 0x13) != 18 || !composer.skipping) {
                    val invalid2 = composer.changed(state)
                    var rememberedValue_2 = composer.rememberedValue()
                    if (invalid2 || rememberedValue_2 == Composer.Empty) {
                        rememberedValue_2 =
                            ChangeLambda(12, state)
                        composer.updateRememberedValue(rememberedValue_2)
                    }
                    // The mask 14 passes only blockMod's change bits to RichTextBlock.
                    RichTextBlock(
                        blockMod as RichTextNode,
                        style,
                        palette,
                        rememberedValue_2 as (Any?, Any?) -> Unit,
                        composer,
                        flags and 14,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            */
        }
    }
}
