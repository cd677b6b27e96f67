/*
 * Forwards a two-argument call to one of seven composable bodies picked by caseIndex, using three
 * captured values and an Int of flags given at construction. Cases 0, 2, 3, 4, 5 and the else
 * branch cast the captured values to the target's parameter types and pass p1 as the Composer,
 * with flags that have bit 0 set; these cases ignore p2. Branch 1 instead builds a clickable row
 * in place. It remembers a ToggleLambda over the captured MutableState, emits a layout node, and
 * fills the node with text from the captured content lambda and an expand or collapse icon.
 */
package app.chat3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.actions.ToggleLambda
import app.dialogs.DialogScreens
import app.expand.ExpandIcons
import app.icons.AppIcons
import app.lambda.AppIcon
import app.lambda.AppText
import app.lambda.ChatTypography
import app.lambda.ChatTypographyScheme
import app.lambda.ChatColors
import app.lambda.ChatColorScheme
import api.ToastItem
import app.richtext.CodeBlock
import app.richtext.Image
import app.richtext.InlinePalette
import app.richtext.MarkdownImage
import app.richtext.MarkdownRenderers
import app.toasts.AnimatedToastItem

/**
 * The three captured values have no fixed types; each branch decides what they must be, and a
 * mismatch throws ClassCastException at that branch's casts.
 */
class ComposeDispatchLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val flags: Int,
    val caseIndex: Int,
) : Function2<Any?, Any?, Unit> {
    /**
     * The suppression covers casts to generic function and MutableState types, whose type
     * arguments are not checked at run time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Unit {
        // Any caseIndex other than 0 to 5, negatives included, takes the else branch and opens the
        // skill settings dialog.
        when (caseIndex) {
            0 -> {
                val toolInvocation = first as com.jaltaRix.carter.data.model.ToolInvocation
                val content = second as Function2<Any?, Any?, Unit>
                val modifier = third as Modifier
                val composer = p1 as Composer

                // p2 is not read; flags or 1 sets the lowest bit before the call, so flags 6
                // becomes 7.
                ChatOps.ToolInvocationItem(toolInvocation, content, modifier, composer, p0.d_2.b0(flags or 1))
            }
            1 -> {
                val state = first as MutableState<Boolean>
                val content = second as Function3<Any?, Any?, Any?, Any?>
                val composer = p1 as Composer

                // Skip when nothing changed and the composer allows it
                if (((p2 as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val clipped = AppIcons.clip(
                        androidx.compose.foundation.layout.c_2.d(Modifier, 1.0f),
                        c0.e_2.a()
                    )
                    // A slot value of Composer.Empty means nothing was stored here yet, so the
                    // ToggleLambda is created once and the same instance is reused on later
                    // recompositions.
                    var onClick = composer.rememberedValue()
                    if (onClick == Composer.Empty) {
                        onClick = ToggleLambda(15, state)
                        composer.updateRememberedValue(onClick)
                    }
                    val modifier = androidx.compose.foundation.layout.b_2.h(
                        androidx.compose.foundation.a_2.f(clipped, false, null, onClick as Function0<Unit>, 7),
                        14,
                        8
                    )

                    // Row layout node: measure policy, locals, key hash and modifier
                    val measurePolicy = x.c1_2.b(x.j.g(6), b1.b_2.s, composer, 54)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = b1.a_2.c(modifier, composer)
                    val factory = a2.k_2.b
                    // startReusableNode must be matched by the endNode after the icon; inserting
                    // decides between creating a new node from the factory and reusing the node
                    // already in the tree.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    p0.d_2.X(measurePolicy, composer, a2.k_2.f)
                    p0.d_2.X(localMap, composer, a2.k_2.e)
                    val setKeyHash = a2.k_2.g
                    // The key hash is written only for a new node or when the remembered value
                    // differs from the current compoundKeyHash, so an unchanged key costs no
                    // write.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        p0.z0_2.o(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                    }
                    p0.d_2.X(materialized, composer, a2.k_2.d)

                    // The content lambda gets third and the composer and must return a String; its
                    // flags are (flags shr 3) and 8, so flags 64 gives 8 and flags 8 gives 0.
                    val text = content.invoke(third, composer, (flags shr 3) and 8) as String
                    val style = (composer.consume(ChatTypography.localTypography) as ChatTypographyScheme).body
                    val colorsLocal = ChatColors.localColorScheme
                    val textColor = (composer.consume(colorsLocal) as ChatColorScheme).content
                    AppText(
                        text, x.e1_2.a(1.0f), textColor, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, style,
                        composer, 0, 3120, 55288
                    )
                    // The icon is picked by reading state.value during composition: true shows the
                    // collapse icon and false the expand icon.
                    AppIcon(
                        if (state.value) AppIcons.collapseIcon() else ExpandIcons.expandIcon(),
                        null,
                        null,
                        (composer.consume(colorsLocal) as ChatColorScheme).secondaryContent,
                        composer,
                        48,
                        4
                    )
                    // Closes the node opened by startReusableNode; the text and icon emitted since
                    // then become its children.
                    composer.endNode()
                }
            }
            2 -> {
                val toast = first as ToastItem
                val onAction = second as Function1<Any?, Unit>
                val onDismiss = third as Function1<Any?, Unit>
                val composer = p1 as Composer

                AnimatedToastItem(toast, onAction, onDismiss, composer, p0.d_2.b0(flags or 1))
            }
            3 -> {
                val renderer = first as MarkdownRenderers
                val code = second as CodeBlock
                val modifier = third as Modifier
                val composer = p1 as Composer

                // Cases 2 to 5 follow the shape of case 0: three casts, p1 as the Composer, p2
                // unused and bit 0 set in flags.
                renderer.renderCodeBlock(code, modifier, composer, p0.d_2.b0(flags or 1))
            }
            4 -> {
                val renderer = first as MarkdownRenderers
                val formula = second as String
                val modifier = third as Modifier
                val composer = p1 as Composer

                renderer.renderFormula(formula, modifier, composer, p0.d_2.b0(flags or 1))
            }
            5 -> {
                val image = first as Image
                val alt = second as String
                val palette = third as InlinePalette
                val composer = p1 as Composer

                MarkdownImage(image, alt, palette, composer, p0.d_2.b0(flags or 1))
            }
            else -> {
                val skill = first as com.jaltaRix.carter.data.skills.Skill
                val onToggle = second as Function0<Unit>
                val onDelete = third as Function1<Any?, Unit>
                val composer = p1 as Composer

                // first must be a Skill, second a no-argument callback and third a one-argument
                // callback, or the casts above throw.
                DialogScreens.SettingsDialog(skill, onToggle, onDelete, composer, p0.d_2.b0(flags or 1))
            }
        }
    }
}
