/*
 * Builds a set of small UI bodies behind one Function3 class, and the integer kind fixed at
 * construction picks which body runs. Most kinds draw button labels, list spacers or short texts
 * from string resources. Kinds 5 to 7 pass a code block, formula string or table to
 * MarkdownRenderers. Kind 9 is not composable: it returns the attribute list for an HTML tag built
 * from a markdown node. Kind 13 emits a row layout node holding a title and a message. Every
 * composable kind reads change flags from the third argument and uses them to decide whether to
 * skip its group.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package screens

import androidx.compose.foundation.layout.b_2
import androidx.compose.foundation.layout.c_2
import com.jaltaRix.carter.R
import icons.RowScope
/* Wait with kinds 10-12 (ktor internals):
import io.ktor.client.plugins.HttpRequestRetryConfig
import io.ktor.client.plugins.HttpRetryShouldRetryContext
import io.ktor.client.request.HttpRequest
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
*/
import app.layout2.Arrangement
import layout.ButtonScope
import app.layout2.CardScope
import app.layout2.RowLayout
import layout.Spacer
import lists.LazyItemScope
import app.lambda.AppIcon
import app.lambda.AppText
import app.lambda.ChatColorScheme
import app.lambda.ChatColors
import app.lambda.ChatTypography
import app.lambda.ChatTypographyScheme
import app.widget.ComposeUiNodeCompanion
import org.intellij.markdown.MarkdownElementTypes
import org.intellij.markdown.MarkdownTokenTypes
import org.intellij.markdown.ast.ASTNode
import resources.StringResources
import app.richtext.CodeBlock
import app.richtext.MarkdownRenderer
import app.richtext.MarkdownRenderers
import app.richtext.Table
import app.chat.tasks.ComposeNodeUpdater
import app.chat.tasks.Composer
import app.chat.tasks.ComposerImpl
import runtime.set
import app.brush.ChatModel
import app.chat.Alignments
import ui.Materializer
import app.chat.Modifier
import util.CollectionUtils
import app.chat.tasks.*
import app.lambda.*
import p0.runComposable

// Shared three-argument lambda; [kind] selects which body runs.
class ChatViewModel(@JvmField val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Each branch casts the three untyped arguments to the types it expects, so a caller must pass
     * them in the order and types of that kind; a mismatch throws ClassCastException before
     * anything is drawn. Every composable kind returns Unit, while kind 9 returns the attribute
     * Iterable.
     */
    override fun invoke(a: Any?, b: Any?, c: Any?): Any? = when (kind) {
        // Button-scope label showing the action_cancel string; kinds 1, 24 and 26 draw the same
        // text.
        0 -> {
            (a as ButtonScope); (b as Composer); val ch = (c as Int)
            // The label is drawn unless ch masked with 17 equals 16 and the composer is skipping.
            // For example, ch = 18 gives 18 and 17 = 16, so a skipping composer jumps to the group
            // end; ch = 17 gives 17, so the text is always drawn.
            if ((ch and 17) != 16 || !(b as ComposerImpl).isSkipping) {
                // The many zero and null arguments leave most text options at their defaults; the
                // trailing 131070 is passed through unchanged to AppText.Text along with the
                // composer.
                AppText.Text(
                    StringResources.stringResource(R.string.action_cancel, b),
                    null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, b, 0, 0, 131070
                )
            } else b.skipToGroupEnd()
        }

        // Same body as kind 0: an action_cancel label in a button scope.
        1 -> {
            (a as ButtonScope); (b as Composer); val ch = (c as Int)
            if ((ch and 17) != 16 || !(b as ComposerImpl).isSkipping) {
                AppText.Text(
                    StringResources.stringResource(R.string.action_cancel, b),
                    null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, b, 0, 0, 131070
                )
            } else b.skipToGroupEnd()
        }

        // Emits nothing. The branch reaches Unit whether or not the group was skipped.
        2 -> {
            (a as ButtonScope); (b as Composer); val ch = (c as Int)
            // Empty content: only skips when nothing changed.
            if ((ch and 17) == 16) {
                // Skipping happens only when the masked flags equal 16 and the composer reports it
                // is skipping; in every other case the branch simply falls through.
                if ((b as ComposerImpl).isSkipping) b.skipToGroupEnd()
            }
            Unit
        }

        // Button label using the copy string, under the same skip rule as kind 0.
        3 -> {
            (a as ButtonScope); (b as Composer); val ch = (c as Int)
            if ((ch and 17) != 16 || !(b as ComposerImpl).isSkipping) {
                AppText.Text(
                    StringResources.stringResource(R.string.copy, b),
                    null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, b, 0, 0, 131070
                )
            } else b.skipToGroupEnd()
        }

        // Button label using the manage string.
        4 -> {
            (a as ButtonScope); (b as Composer); val ch = (c as Int)
            if ((ch and 17) != 16 || !(b as ComposerImpl).isSkipping) {
                AppText.Text(
                    StringResources.stringResource(R.string.manage, b),
                    null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, b, 0, 0, 131070
                )
            } else b.skipToGroupEnd()
        }

        // Renders a CodeBlock through MarkdownRenderers, and tracks whether the block itself
        // changed.
        5 -> {
            (a as CodeBlock); (b as Composer); val ch = (c as Int)
            var changed = ch
            // When the caller left the low bits clear (ch and 6 == 0), the composer is asked
            // whether a changed since the last pass, and 4 or 2 is OR-ed in. For example, ch = 16
            // with an unchanged block gives changed = 18.
            if (ch and 6 == 0) changed = changed or if ((b as ComposerImpl).changed(a)) 4 else 2
            // With changed = 18, 18 and 19 = 18, so a skipping composer skips. With changed = 20
            // (block changed), 20 and 19 = 16, so the block is rendered again.
            if (changed and 19 != 18 || !(b as ComposerImpl).isSkipping) {
                // Only the bits kept by mask 14 are forwarded to runComposable, so the renderer
                // receives the change state of a alone.
                b.runComposable(changed and 14) { MarkdownRenderers.renderCodeBlock(a) }
            } else b.skipToGroupEnd()
        }

        // Same change tracking as kind 5, applied to a formula string rendered by renderFormula.
        6 -> {
            (a as String); (b as Composer); val ch = (c as Int)
            var changed = ch
            // composer.changed compares the string with the value stored on the previous pass; an
            // equal string yields 2 and lets the group skip.
            if (ch and 6 == 0) changed = changed or if ((b as ComposerImpl).changed(a)) 4 else 2
            if (changed and 19 != 18 || !(b as ComposerImpl).isSkipping) {
                b.runComposable(changed and 14) { MarkdownRenderers.renderFormula(a) }
            } else b.skipToGroupEnd()
        }

        // Same change tracking as kind 5, applied to a Table rendered by renderTable.
        7 -> {
            (a as Table); (b as Composer); val ch = (c as Int)
            var changed = ch
            if (ch and 6 == 0) changed = changed or if ((b as ComposerImpl).changed(a)) 4 else 2
            if (changed and 19 != 18 || !(b as ComposerImpl).isSkipping) {
                b.runComposable(changed and 14) { MarkdownRenderers.renderTable(a) }
            } else b.skipToGroupEnd()
        }

        // Button label for mermaid_close that, unlike the plain labels, takes its style from the
        // current ChatTypography.
        8 -> {
            (a as ButtonScope); (b as Composer); val ch = (c as Int)
            if ((ch and 17) != 16 || !(b as ComposerImpl).isSkipping) {
                val label = StringResources.stringResource(R.string.mermaid_close, b)
                // The typography is read from the composition local each time the body runs, so a
                // theme change above this point restyles the label.
                val typography = (b as ComposerImpl).consume(ChatTypographyScheme.local) as ChatTypography
                // typography.button fills the style slot that is null in the plain labels, and the
                // trailing mask is 65534 instead of 131070.
                AppText.Text(
                    label,
                    null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, typography.button, b, 0, 0, 65534
                )
            } else b.skipToGroupEnd()
        }

        // Receives a markdown node, the tag name as a CharSequence and the current attributes, and
        // returns the possibly extended attributes.
        9 -> {
            // Adds data attributes to the HTML tags produced from the markdown tree.
            (a as ASTNode)
            (b as CharSequence)
            // Declared var because the table and paragraph paths replace it with a new list that
            // includes the extra attribute.
            var attrs = (c as Iterable<*>)
            val tag = b.toString()
            // The fence-closed check runs only for a "code" tag built from a CODE_FENCE node.
            // Other code tags, such as inline code, take the first branch and may get data-md if
            // "code" is in paragraphTags.
            if (tag != "code" || a.type != MarkdownElementTypes.CODE_FENCE) {
                if (tag == "table") {
                    // Records the node's source span. A table starting at offset 10 and ending at
                    // 42 gets data-src="10,42".
                    attrs = CollectionUtils.withAttribute(
                        "data-src=\"${a.startOffset},${a.endOffset}\"", attrs
                    )
                } else if (MarkdownRenderer.paragraphTags.contains(tag)) {
                    // Tags listed in MarkdownRenderer.paragraphTags get a bare data-md marker. Any
                    // other tag returns its attributes unchanged.
                    attrs = CollectionUtils.withAttribute("data-md", attrs)
                }
                attrs
            } else {
                // A fence is closed once its end marker has been parsed.
                val complete = a.children != null &&
                    (a.children as Collection<*>).any {
                        // Only direct children are checked, and a null children list counts as not
                        // complete, so the result is data-closed="false".
                        it is ASTNode &&
                            (it as ASTNode).type == MarkdownTokenTypes.CODE_FENCE_END
                    }
                // Always adds exactly one data-closed attribute, with the value true or false.
                CollectionUtils.withAttribute(
                    "data-closed=\"$complete\"", attrs
                )
            }
        }

        /* Kinds 10-12 are ktor's HttpRequestRetry internals (HttpRequestRetryConfig's shouldRetry
           callbacks), not app code; the served ktor client holds them.
        10 -> {
            (a as HttpRetryShouldRetryContext)
            (b as HttpRequest)
            // The retry decision for a received response is delegated. Kinds 10 and 12 receive the
            // response, while kind 11 receives the thrown error together with the request builder.
            HttpRequestRetryConfig.c(a, b, c as HttpResponse)
        }

        11 -> {
            (a as HttpRetryShouldRetryContext)
            (b as HttpRequestBuilder)
            HttpRequestRetryConfig.b(a, b, c as Throwable)
        }

        12 -> {
            (a as HttpRetryShouldRetryContext)
            (b as HttpRequest)
            HttpRequestRetryConfig.h(a, b, c as HttpResponse)
        }

        */
        13 -> {
            (a as CardScope)
            // The composer is kept under a second name so that node calls and composition-local
            // reads go through the same instance.
            val composer = (b as Composer)
            val ch = (c as Int)
            // Same skip rule as the button labels; when it skips, no node is started, so startNode
            // and endNode stay paired.
            if ((ch and 17) != 16 || !(b as ComposerImpl).isSkipping) {
                val composition = composer as ComposerImpl
                // Row modifier built by b_2.g with 14f; it becomes the node's modifier after
                // materialization.
                val rowMod = b_2.g(Modifier, 14f)
                // Row measure policy that places children from the start and centers them
                // vertically.
                val policy = RowLayout.measurePolicy(
                    Arrangement.start,
                    Alignments.CenterVertically,
                    composer,
                    0
                )
                // Read before the node starts so that the stored hash can be compared with the
                // next slot below.
                val keyHash = composition.compositeKeyHash
                val localMap = composition.currentMeasurePolicy()
                // Materialize resolves the modifier against this composer before it is set on the
                // node.
                val materialized = Materializer.materialize(rowMod, composer)
                val constructor = ComposeUiNodeCompanion.constructor
                // Emits the layout node inline.
                composition.startNode()
                // A new node is created only while inserting; on later passes the existing node is
                // reused, and the setters below update it in place.
                if (composition.inserting) composition.createNode(constructor) else composition.useNode()
                set(policy, composer, ComposeUiNodeCompanion.setMeasurePolicy)
                set(localMap, composer, ComposeUiNodeCompanion.setDensity)
                val setKeyHash = ComposeUiNodeCompanion.setCompositeKeyHash
                // The key hash is written only on insert or when the stored slot differs, so an
                // unchanged node avoids a redundant update.
                if (composition.inserting || composition.nextSlot() != keyHash) {
                    ComposeNodeUpdater.setCompositeKeyHash(keyHash, composition, keyHash, setKeyHash)
                }
                set(materialized, composer, ComposeUiNodeCompanion.setModifier)
                // Title and message are composed between startNode and endNode, so both texts
                // become children of this row.
                val titleText = StringResources.stringResource(R.string.mcp_all_files_title, composer)
                // Typography and colors are read before each text, so both texts follow the
                // current theme.
                val typo = composition.consume(ChatTypographyScheme.local) as ChatTypography
                val colors = composition.consume(ChatColorScheme.local) as ChatColors
                // Title: colors.text in the headline style, with mask 65530 because color and
                // style are set explicitly.
                AppText.Text(
                    titleText,
                    null,
                    colors.text, 0L, null, null, 0L, null, 0L,
                    0,
                    false,
                    0,
                    0,
                    typo.headline,
                    b, 0, 0, 65530
                )
                // Message: the same text color in the body style.
                val bodyText = StringResources.stringResource(R.string.mcp_all_files_message, composer)
                val typo2 = composition.consume(ChatTypographyScheme.local) as ChatTypography
                val colors2 = composition.consume(ChatColorScheme.local) as ChatColors
                AppText.Text(
                    bodyText,
                    null,
                    colors2.text, 0L, null, null, 0L, null, 0L,
                    0,
                    false,
                    0,
                    0,
                    typo2.body,
                    b, 0, 0, 65530
                )
                // Closes the row node opened above; it must match the earlier startNode or the
                // composition's node stack goes out of balance.
                composition.endNode(true)
            } else {
                b.skipToGroupEnd()
            }
        }

        // Lazy-list item that holds only a spacer built by c_2.f with 72f.
        14 -> {
            (a as LazyItemScope); (b as Composer); val ch = (c as Int)
            if (ch and 17 != 16 || !(b as ComposerImpl).isSkipping) {
                Spacer(c_2.f(Modifier, 72f), b)
            } else b.skipToGroupEnd()
        }

        // Add button: an icon of size value 18f, a 6f spacer, then the mcp_header_add label, all
        // drawn in that order inside the button.
        15 -> {
            (a as ButtonScope); (b as Composer); val ch = (c as Int)
            if ((ch and 17) != 16 || !(b as ComposerImpl).isSkipping) {
                // Fetches the icon through RowScope.addIcon each time the body runs.
                val icon = RowScope.addIcon()
                val modifier = Modifier
                AppIcon.Icon(icon, null, c_2.l(modifier, 18f), 0L, b, 432, 8)
                Spacer(c_2.p(modifier, 6f), b)
                AppText.Text(
                    StringResources.stringResource(R.string.mcp_header_add, b),
                    null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, b, 0, 0, 131070
                )
            } else b.skipToGroupEnd()
        }

        // Same layout as kind 15, but with the mcp_add label.
        16 -> {
            (a as ButtonScope); (b as Composer); val ch = (c as Int)
            if ((ch and 17) != 16 || !(b as ComposerImpl).isSkipping) {
                val imageVector3 = RowScope.addIcon()
                val modifier = Modifier
                AppIcon.Icon(imageVector3, null, c_2.l(modifier, 18f), 0L, b, 432, 8)
                Spacer(c_2.p(modifier, 6f), b)
                AppText.Text(
                    StringResources.stringResource(R.string.mcp_add, b),
                    null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, b, 0, 0, 131070
                )
            } else b.skipToGroupEnd()
        }

        // Lazy-list item: a 4f spacer above a hint line drawn in the muted color and body style.
        17 -> {
            (a as LazyItemScope); (b as Composer); val ch = (c as Int)
            if ((ch and 17) != 16 || !(b as ComposerImpl).isSkipping) {
                Spacer(c_2.f(Modifier, 4f), b)
                // The hint string is resolved before the theme locals are read; both happen on
                // every pass that draws.
                val hint = StringResources.stringResource(R.string.mcp_builtin_config_hint, b)
                (b as ComposerImpl)
                val text = b.consume(ChatTypographyScheme.local) as ChatTypography
                val text2 = b.consume(ChatColorScheme.local) as ChatColors
                AppText.Text(
                    hint,
                    null,
                    text2.muted, 0L, null, null, 0L, null, 0L,
                    0,
                    false,
                    0,
                    0,
                    text.body,
                    b, 0, 0, 65530
                )
            } else b.skipToGroupEnd()
        }

        // Lazy-list item shown when a search has no results: a muted label-style text.
        18 -> {
            (a as LazyItemScope); (b as Composer); val ch = (c as Int)
            if ((ch and 17) != 16 || !(b as ComposerImpl).isSkipping) {
                // The text gets a modifier made from c_2.d with 1.0f, then b_2.i with 0.0f, 24f
                // and 1, plus ChatModel(3) and flags 48 and 65016 as they stand.
                val emptyText = StringResources.stringResource(R.string.mcp_builtin_search_empty, b)
                (b as ComposerImpl)
                val chatTypo = b.consume(ChatTypographyScheme.local) as ChatTypography
                val text6 = b.consume(ChatColorScheme.local) as ChatColors
                AppText.Text(
                    emptyText,
                    b_2.i(
                        c_2.d(Modifier, 1.0f),
                        0.0f,
                        24f,
                        1
                    ),
                    text6.muted, 0L, null, null, 0L,
                    ChatModel(3),
                    0L,
                    0,
                    false,
                    0,
                    0,
                    chatTypo.label,
                    b,
                    48,
                    0,
                    65016
                )
            } else b.skipToGroupEnd()
        }

        // Lazy-list item holding only a spacer built by c_2.f with 32f.
        19 -> {
            (a as LazyItemScope); (b as Composer); val ch = (c as Int)
            if ((ch and 17) != 16 || !(b as ComposerImpl).isSkipping) {
                Spacer(c_2.f(Modifier, 32f), b)
            } else b.skipToGroupEnd()
        }

        // Button label with the save string.
        20 -> {
            (a as ButtonScope); (b as Composer); val ch = (c as Int)
            if ((ch and 17) != 16 || !(b as ComposerImpl).isSkipping) {
                AppText.Text(
                    StringResources.stringResource(R.string.save, b),
                    null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, b, 0, 0, 131070
                )
            } else b.skipToGroupEnd()
        }

        // Button label with the action_save string, a different resource from kind 20.
        21 -> {
            (a as ButtonScope); (b as Composer); val ch = (c as Int)
            if ((ch and 17) != 16 || !(b as ComposerImpl).isSkipping) {
                AppText.Text(
                    StringResources.stringResource(R.string.action_save, b),
                    null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, b, 0, 0, 131070
                )
            } else b.skipToGroupEnd()
        }

        // Button label with the choose_preset string.
        22 -> {
            (a as ButtonScope); (b as Composer); val ch = (c as Int)
            if ((ch and 17) != 16 || !(b as ComposerImpl).isSkipping) {
                AppText.Text(
                    StringResources.stringResource(R.string.choose_preset, b),
                    null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, b, 0, 0, 131070
                )
            } else b.skipToGroupEnd()
        }

        // Button label with the provider_clear_api_key string.
        23 -> {
            (a as ButtonScope); (b as Composer); val ch = (c as Int)
            if ((ch and 17) != 16 || !(b as ComposerImpl).isSkipping) {
                AppText.Text(
                    StringResources.stringResource(R.string.provider_clear_api_key, b),
                    null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, b, 0, 0, 131070
                )
            } else b.skipToGroupEnd()
        }

        // Same action_cancel label as kind 0.
        24 -> {
            (a as ButtonScope); (b as Composer); val ch = (c as Int)
            if ((ch and 17) != 16 || !(b as ComposerImpl).isSkipping) {
                AppText.Text(
                    StringResources.stringResource(R.string.action_cancel, b),
                    null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, b, 0, 0, 131070
                )
            } else b.skipToGroupEnd()
        }

        // Button label with the ok string.
        25 -> {
            (a as ButtonScope); (b as Composer); val ch = (c as Int)
            if ((ch and 17) != 16 || !(b as ComposerImpl).isSkipping) {
                AppText.Text(
                    StringResources.stringResource(R.string.ok, b),
                    null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, b, 0, 0, 131070
                )
            } else b.skipToGroupEnd()
        }

        // Same action_cancel label as kind 0.
        26 -> {
            (a as ButtonScope); (b as Composer); val ch = (c as Int)
            if ((ch and 17) != 16 || !(b as ComposerImpl).isSkipping) {
                AppText.Text(
                    StringResources.stringResource(R.string.action_cancel, b),
                    null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, b, 0, 0, 131070
                )
            } else b.skipToGroupEnd()
        }

        // Button label with the about_donate_save string.
        27 -> {
            (a as ButtonScope); (b as Composer); val ch = (c as Int)
            if ((ch and 17) != 16 || !(b as ComposerImpl).isSkipping) {
                AppText.Text(
                    StringResources.stringResource(R.string.about_donate_save, b),
                    null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, b, 0, 0, 131070
                )
            } else b.skipToGroupEnd()
        }

        // Button label with the cancel string, a different resource from action_cancel.
        28 -> {
            (a as ButtonScope); (b as Composer); val ch = (c as Int)
            if ((ch and 17) != 16 || !(b as ComposerImpl).isSkipping) {
                AppText.Text(
                    StringResources.stringResource(R.string.cancel, b),
                    null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, b, 0, 0, 131070
                )
            } else b.skipToGroupEnd()
        }

        else -> {
            (a as ButtonScope); (b as Composer); val ch = (c as Int)
            // Reached for any kind not matched above. It casts a to ButtonScope and draws the
            // aux_model_not_set label under the same skip rule.
            if ((ch and 17) != 16 || !(b as ComposerImpl).isSkipping) {
                AppText.Text(
                    StringResources.stringResource(R.string.aux_model_not_set, b),
                    null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, b, 0, 0, 131070
                )
            } else b.skipToGroupEnd()
        }
    }
}
