package app.debug

import android.content.Context
// import app.action2.ActionRunner (a kind left out)
// import app.chat3.ChatScreenKt (a kind left out)
import com.jaltaRix.carter.R
// import com.jaltaRix.carter.data.model.Attachment (a kind left out)
import com.jaltaRix.carter.data.model.Message
import com.jaltaRix.carter.data.model.UserProfile
// import com.jaltaRix.carter.debug.ui.DebugThemeComponentsKt (a kind left out)
import app.crash.AppLog
import app.crash.LogLevel2
// import app.provider.ui.ProviderScreens (a kind left out)
// import app.richtext.InlinePalette (a kind left out)
// import app.richtext.ItemGroupBase (a kind left out)
// import app.richtext.MarkdownComposablesKt (joined: app.debug.MarkdownComposablesKt, this package)
import app.richtext.MarkdownDocument
import app.richtext.MarkdownText
// import app.richtext.MermaidView (a kind left out)
import app.richtext.Paragraph
import app.richtext.RichTextDefaults
import app.richtext.RichTextRenderer
import app.richtext.StyleDensityKey
import app.richtext.SyntaxThemes
// import ru.noties.jlatexmath.JLatexMathDrawable (a kind left out)
import app.ui.screens.ComponentsKt
import screens.LogLevelSelectAction
import app.settings.ui.UpdateCheckClickHandler
// import slot.ContentSlotState (a kind left out)
import app.theme.AppTheme
import m0.*
import p0.*
import app.chat4.ChatViewModel
import app.chat4.ResolveSkillCoroutine

/**
 * One two-argument function shared by many call sites; [kind] selects which body runs.
 */
class SwitchingComposeLambda(
    @JvmField val captured: Any?,
    @JvmField val kind: Int,
    @JvmField val extra: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * The arity argument is dropped and never stored. Only kind, captured and extra reach the
     * primary constructor, in a different order from this parameter list.
     */
    constructor(arity: Int, kind: Int, captured: Any?, extra: Any?) : this(captured, kind, extra)

    /**
     * Fixes kind 12. The text goes into captured and the paragraph into extra, the reverse of this
     * parameter order. Branch 12 reads them back that way.
     */
    constructor(paragraph: Paragraph?, text: String?) : this(text, 12, paragraph)

    /**
     * Fixes kind 1. The message id goes into captured and the view model into extra, the order
     * branch 1 casts them back in.
     */
    constructor(viewModel: ChatViewModel, messageId: String?) : this(messageId, 1, viewModel)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Each branch casts captured and extra to the types its constructor call stored. A
        // mismatch between the kind and the stored values fails with a ClassCastException, not a
        // silent fallback.
        when (kind) {

            // Kinds 0, 3, 4, 7, 9, 10, 11, 15, 16 and 17 stay in comments, each with its reason; the others
            // are built (23, the last branch, is the app theme).
            /* Kind 0 stays out: the restart lambda of DebugThemeComponentsKt.iconLabelButton(String, Map<String, String>),
            a composable no first-commit file holds (the readable iconLabelButton takes an icon, a label and a click).
            0 -> {
                val icon = captured as String
                val labels = extra as Map<String, String>
                val composer = p1 as p0.l_2
                DebugThemeComponentsKt.iconLabelButton(icon, labels, composer, p0.d_2.b0(7))
            }
            */

            // Nothing is scheduled unless both A0 checks return false for toolName and inputJson.
            // A rejected pair makes this call a no-op, and no ResolveSkillCoroutine is created.
            1 -> {
                val self = extra as ChatViewModel
                // messageId may be null and is passed through as is.
                val messageId = captured as String?
                val toolName = p1 as String
                val inputJson = p2 as String
                if (!e7.n_2.A0(toolName) && !e7.n_2.A0(inputJson)) {
                    h7.c0_2.x(
                        androidx.lifecycle.k0.g(self),
                        null,
                        null,
                        ResolveSkillCoroutine(self, messageId, toolName, inputJson, null),
                        3,
                    )
                }
            }

            2 -> {
                val message = captured as String
                val content = extra as (p0.l_2, Int) -> Unit
                val composer = p1 as p0.l_2
                // Bits 0b10 with no other change: the group can be skipped.
                if (((p2 as Int) and 3) == 2 && (composer as p0.p_2).B()) {
                    composer.P()
                } else {
                    // Layout blocks in this function always apply their values in the same order:
                    // measure policy, local map, then keyHash (only when the check passes), then
                    // the materialized modifier. Keep that order when adding a block.
                    val modifier = b1.n_2.a
                    val columnPolicy = x.s_2.a(x.j.c, b1.b_2.u, composer, 0)
                    val composerImpl = composer as p0.p_2
                    val keyHash = composerImpl.P
                    val localMap = composerImpl.m()
                    val materialized = b1.a_2.c(modifier, composer)
                    val factory = a2.k_2.b
                    composerImpl.Z()
                    if (composerImpl.O) {
                        composerImpl.l(factory)
                    } else {
                        composerImpl.i0()
                    }
                    p0.d_2.X(columnPolicy, composer, a2.k_2.f)
                    p0.d_2.X(localMap, composer, a2.k_2.e)
                    val setKeyHash = a2.k_2.g
                    // setKeyHash is applied only when O is set or the value read back differs from
                    // keyHash. Otherwise the stored value is left untouched.
                    if (composerImpl.O || composerImpl.K() != keyHash) {
                        p0.z0_2.o(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    p0.d_2.X(materialized, composer, a2.k_2.d)
                    val color = i1.m0_2.e(4293717228L)
                    MarkdownComposablesKt.InlineText(
                        message,
                        androidx.compose.foundation.layout.c_2.d(modifier, 1.0f),
                        color,
                        null,
                        content,
                        composer,
                        432,
                        8,
                    )
                    // This closes the block opened by Z() above. Every Z() in this function is
                    // matched by exactly one p(true) on the same path.
                    composerImpl.p(true)
                }
            }

            /* Kinds 3 and 4 stay out: restart lambdas of ChatScreenKt.HeaderedContent(editBody, header) and
            ChatScreenKt.ActionSlot(onTakePhoto, onSendText), composables no first-commit file holds.
            3 -> {
                val editBody = captured as x0.a_2
                val header = extra as x0.a_2
                val composer = p1 as p0.l_2
                ChatScreenKt.HeaderedContent(editBody, header, composer, p0.d_2.b0(55))
            }

            4 -> {
                val onTakePhoto = captured as () -> Unit
                val onSendText = extra as Function3<Any?, Any?, Any?, Any?>
                val composer = p1 as p0.l_2
                ChatScreenKt.ActionSlot(onTakePhoto, onSendText, composer, p0.d_2.b0(1))
            }
            */

            5 -> {
                val message = captured as Message
                val content = extra as (p0.l_2, Int) -> Unit
                val composer = p1 as p0.l_2
                if (((p2 as Int) and 3) == 2 && (composer as p0.p_2).B()) {
                    composer.P()
                } else {
                    val text = message.text
                    val colorScheme = m0.w0_2.a
                    MarkdownComposablesKt.InlineText(
                        text,
                        null,
                        ((composer as p0.p_2).k(colorScheme) as m0.u0_2).b,
                        null,
                        content,
                        composer,
                        0,
                        10,
                    )
                }
            }

            6 -> {
                // onEdit receives the id and name before onDismiss runs. Swapping the two calls
                // would dismiss before the edit is delivered.
                val onEdit = captured as (String, String) -> Unit
                val onDismiss = extra as () -> Unit
                val id = p1 as String
                val name = p2 as String
                onEdit(id, name)
                onDismiss()
            }

            /* Kind 7 stays out: the restart lambda of ActionRunner.AttachmentPreview(attachment, onDismiss), a
            composable no first-commit file holds.
            7 -> {
                val attachment = captured as Attachment
                val onDismiss = extra as () -> Unit
                val composer = p1 as p0.l_2
                ActionRunner.AttachmentPreview(attachment, onDismiss, composer, p0.d_2.b0(1))
            }
            */

            8 -> {
                val content = captured as String?
                val context = extra as Context
                val composer = p1 as p0.l_2
                if (((p2 as Int) and 3) == 2 && (composer as p0.p_2).B()) {
                    composer.P()
                } else if (content != null) {
                    val composerImpl = composer as p0.p_2
                    // Every V(...) in this function is closed by one p(false) on the same branch
                    // before the branch ends. The keys differ per branch, so the branches never
                    // share a marker.
                    composerImpl.V(1433936723)
                    val palette = SyntaxThemes.darkTheme
                    // A new UrlInputCallback is built only when context changed or the read value
                    // is the empty marker. Otherwise the earlier instance is reused, and
                    // MarkdownText receives the same callback across passes.
                    val contextChanged = composerImpl.h(context)
                    var onLinkClick = composerImpl.K()
                    if (contextChanged || onLinkClick === p0.k_2.a) {
                        onLinkClick = UrlInputCallback(context, 1)
                        composerImpl.f0(onLinkClick)
                    }
                    MarkdownComposablesKt.MarkdownText(
                        content,
                        palette,
                        onLinkClick as (String) -> Unit,
                        (composerImpl.k(m0.w0_2.a) as m0.u0_2).q,
                        (composerImpl.k(m0.i7_2.a) as m0.h7_2).g,
                        null,
                        composerImpl,
                        48,
                    )
                    composerImpl.p(false)
                } else {
                    val composerImpl = composer as p0.p_2
                    // The null branch opens and closes a marker with a key distinct from
                    // 1433936723, with nothing inside it.
                    composerImpl.V(1434330733)
                    composerImpl.p(false)
                }
            }

            /* Kinds 9 and 10 stay out: restart lambdas of MarkdownText.renderMath(drawable, modifier) and
            RichTextRenderer.WithTextStyle(style, content), composables no first-commit file holds. Kind 11 stays out: it
            reads ItemGroupBase.label/id and InlinePalette.color, which neither class has (an inline markdown node; the
            renderer's colour set), so what item and colour it draws can't be told, and nothing constructs it.
            9 -> {
                val drawable = captured as JLatexMathDrawable
                val modifier = extra as b1.q_2
                val composer = p1 as p0.l_2
                MarkdownText.renderMath(drawable, modifier, composer, p0.d_2.b0(1))
            }

            10 -> {
                val textStyle = captured as j2.k0
                val content = extra as x0.a_2
                val composer = p1 as p0.l_2
                RichTextRenderer.WithTextStyle(textStyle, content, composer, p0.d_2.b0(49))
            }

            11 -> {
                val palette = captured as InlinePalette
                val item = extra as ItemGroupBase
                val composer = p1 as p0.l_2
                if (((p2 as Int) and 3) == 2 && (composer as p0.p_2).B()) {
                    composer.P()
                } else {
                    val modifier = b1.n_2.a
                    // 8 and 4 are the horizontal and vertical padding around the icon and label
                    // row.
                    val padded = androidx.compose.foundation.layout.b_2.h(modifier, 8f, 4f)
                    val rowPolicy = x.c1_2.b(x.j.g(6f), b1.b_2.s, composer, 54)
                    val composerImpl = composer as p0.p_2
                    val keyHash = composerImpl.P
                    val localMap = composerImpl.m()
                    val materialized = b1.a_2.c(padded, composer)
                    val factory = a2.k_2.b
                    composerImpl.Z()
                    if (composerImpl.O) {
                        composerImpl.l(factory)
                    } else {
                        composerImpl.i0()
                    }
                    p0.d_2.X(rowPolicy, composer, a2.k_2.f)
                    p0.d_2.X(localMap, composer, a2.k_2.e)
                    val setKeyHash = a2.k_2.g
                    if (composerImpl.O || composerImpl.K() != keyHash) {
                        p0.z0_2.o(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    p0.d_2.X(materialized, composer, a2.k_2.d)
                    val icon = s1.c_2.w()
                    val iconTint = palette.color
                    m0.e2_2.b(icon, null, androidx.compose.foundation.layout.c_2.l(modifier, 16f), iconTint, composer, 432, 0)
                    val label = item.label
                    // A null label falls back to the item id. For example, label null and id "x"
                    // shows "x"; label "Docs" shows "Docs".
                    val text = if (label == null) item.id else label
                    val textColor = palette.color
                    val typography = m0.i7_2.a
                    m0.d7_2.b(
                        text, null, textColor, 0L, null, null, 0L, null, 0L, 2, false, 1, 0,
                        ((composer as p0.p_2).k(typography) as m0.h7_2).n, composer, 0, 3120, 55290,
                    )
                    composerImpl.p(true)
                }
            }
            */
            12 -> {
                val paragraph = extra as Paragraph?
                val text = captured as String
                val modifier = b1.n_2.a
                val composer = p1 as p0.l_2
                if (((p2 as Int) and 3) == 2 && (composer as p0.p_2).B()) {
                    composer.P()
                } else {
                    val children: List<*>?
                    if (paragraph != null) {
                        children = paragraph.children
                    } else {
                        children = null
                    }
                    // Children are rendered only when the list is non-null and non-empty.
                    // Otherwise the raw text string is drawn, so an empty paragraph still shows
                    // its text.
                    if (children != null && !children.isEmpty()) {
                        val composerImpl = composer as p0.p_2
                        // The two branches use distinct V keys. Switching a paragraph between
                        // having children and not never matches one branch's content with the
                        // other's.
                        composerImpl.V(-1710812446)
                        RichTextDefaults.RenderContent(children, modifier, composerImpl, 0, 0)
                        composerImpl.p(false)
                    } else {
                        val composerImpl = composer as p0.p_2
                        composerImpl.V(-1710887528)
                        m0.d7_2.b(text, modifier, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 131068)
                        composerImpl.p(false)
                    }
                }
            }

            13 -> {
                val block = captured as String
                val density = extra as StyleDensityKey
                val composer = p1 as p0.l_2
                if (((p2 as Int) and 3) == 2 && (composer as p0.p_2).B()) {
                    composer.P()
                } else {
                    // The font size comes from the density key. The remaining arguments are left
                    // at the values selected by the trailing 22.
                    MarkdownText.fontSized(block, null, 0L, density.fontSize, null, composer, 0, 22)
                }
            }

            14 -> {
                val document = captured as MarkdownDocument
                val modifier = extra as b1.q_2
                val composer = p1 as p0.l_2
                if (((p2 as Int) and 3) == 2 && (composer as p0.p_2).B()) {
                    composer.P()
                } else {
                    RichTextRenderer.RenderNodes(document.blocks, modifier, 0.0f, composer, 0, 4)
                }
            }

            /* Kind 15 stays out: the restart lambda of MermaidView.Diagram(code, InlinePalette), a composable no
            first-commit file holds (the built mermaid card is MermaidView.kt's Mermaid(code, palette, modifier, onShare)).
            Kind 16 stays out: slot.ContentSlotState is in no first-commit file and no line reads a member of it, so the
            state it stands for can't be written; nothing constructs the kind. Kind 17 stays out: the restart lambda of
            ProviderScreens.Page(screenKey, content), a composable no first-commit file holds.
            15 -> {
                val code = captured as String
                val palette = extra as InlinePalette
                val composer = p1 as p0.l_2
                MermaidView.Diagram(code, palette, composer, p0.d_2.b0(1))
            }

            16 -> {
                val content = captured as x0.a_2
                val state = extra as ContentSlotState
                val composer = p1 as p0.l_2
                if (((p2 as Int) and 3) == 2 && (composer as p0.p_2).B()) {
                    composer.P()
                } else {
                    // The state is forwarded to the content as its first argument, and 0 is passed
                    // as the changed flags.
                    content.invoke(state, composer, 0)
                }
            }

            17 -> {
                val screenKey = captured as String
                val content = extra as x0.a_2
                val composer = p1 as p0.l_2
                ProviderScreens.Page(screenKey, content, composer, p0.d_2.b0(49))
            }

            */
            18 -> {
                val modifier = b1.n_2.a
                val context = captured as Context
                val state = extra as p0.t0_2<*>
                val composer = p1 as p0.l_2
                val changed = p2 as Int
                val empty = p0.k_2.a
                // changed is read once and reused for the skip check. This is the only branch that
                // names it.
                if ((changed and 3) == 2 && (composer as p0.p_2).B()) {
                    composer.P()
                } else {
                    val columnPolicy = x.s_2.a(x.j.c, b1.b_2.u, composer, 0)
                    val composerImpl = composer as p0.p_2
                    val keyHash = composerImpl.P
                    val localMap = composerImpl.m()
                    val materialized = b1.a_2.c(modifier, composer)
                    val factory = a2.k_2.b
                    composerImpl.Z()
                    if (composerImpl.O) {
                        composerImpl.l(factory)
                    } else {
                        composerImpl.i0()
                    }
                    p0.d_2.X(columnPolicy, composer, a2.k_2.f)
                    p0.d_2.X(localMap, composer, a2.k_2.e)
                    val setKeyHash = a2.k_2.g
                    if (composerImpl.O || composerImpl.K() != keyHash) {
                        p0.z0_2.o(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    p0.d_2.X(materialized, composer, a2.k_2.d)
                    // This marker wraps the whole loop. It is closed by the p(false) after the
                    // loop, before the outer block's p(true).
                    composerImpl.V(1716542244)
                    // One selectable row per log level.
                    for (entry in LogLevel2.entries) {
                        val fullWidth = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                        // The row callback is keyed on both context and entry.ordinal. Two entries
                        // therefore never share a cached LogLevelSelectAction, even though the
                        // loop runs the same code for each.
                        val rowDepsChanged = composerImpl.h(context) or composerImpl.d(entry.ordinal)
                        var onRowClick = composerImpl.K()
                        if (rowDepsChanged || onRowClick === empty) {
                            // The trailing 1 marks this as the row-click action. The radio below
                            // uses 2 for the same context, entry and state.
                            onRowClick = LogLevelSelectAction(context, entry, state, 1)
                            composerImpl.f0(onRowClick)
                        }
                        // The row is full width with 10 of vertical padding. The clickable
                        // modifier is applied before the padding, so the padding area is clickable
                        // too.
                        val rowModifier = androidx.compose.foundation.layout.b_2.i(
                            androidx.compose.foundation.a_2.f(fullWidth, false, null, onRowClick as () -> Unit, 7),
                            0.0f,
                            10f,
                            1,
                        )
                        val centerVertically = b1.b_2.s
                        val rowPolicy = x.c1_2.b(x.j.a, centerVertically, composer, 48)
                        val rowKeyHash = composerImpl.P
                        val rowLocalMap = composerImpl.m()
                        val rowMaterialized = b1.a_2.c(rowModifier, composer)
                        val rowFactory = a2.k_2.b
                        // Each row opens its own block here, closed by the p(true) at the end of
                        // the loop body. A row that skips either call unbalances every row after
                        // it.
                        composerImpl.Z()
                        if (composerImpl.O) {
                            composerImpl.l(rowFactory)
                        } else {
                            composerImpl.i0()
                        }
                        p0.d_2.X(rowPolicy, composer, a2.k_2.f)
                        p0.d_2.X(rowLocalMap, composer, a2.k_2.e)
                        val rowSetKeyHash = a2.k_2.g
                        if (composerImpl.O || composerImpl.K() != rowKeyHash) {
                            p0.z0_2.o(rowKeyHash, composerImpl, rowKeyHash, rowSetKeyHash)
                        }
                        p0.d_2.X(rowMaterialized, composer, a2.k_2.d)
                        // Exactly one entry is selected when AppLog.minLevel is one of the
                        // entries. The value is read during composition, so a change elsewhere
                        // shows only when this block runs again.
                        val selected = AppLog.level == entry
                        val selectDepsChanged = composerImpl.h(context) or composerImpl.d(entry.ordinal)
                        var onSelect = composerImpl.K()
                        if (selectDepsChanged || onSelect === empty) {
                            // The radio gets its own cached action, keyed on the same context and
                            // ordinal as the row click. Tapping either the row or the radio goes
                            // through a LogLevelSelectAction for this entry.
                            onSelect = LogLevelSelectAction(context, entry, state, 2)
                            composerImpl.f0(onSelect)
                        }
                        m0.b5_2.a(selected, onSelect as () -> Unit, null, false, null, composer, 0)
                        x.b_2.b(androidx.compose.foundation.layout.c_2.p(modifier, 8f), composer)
                        m0.d7_2.b(entry.name, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                        composerImpl.p(true)
                    }
                    // Closes the V(1716542244) marker opened before the loop.
                    composerImpl.p(false)
                    // Closes the column block opened by Z() before the loop.
                    composerImpl.p(true)
                }
            }

            // Kind 19: the aux model picker sheet's pick (DebugSheetContent 1, as SelectionCallback).
            19 -> {
                val onSelect = captured as (String) -> Unit
                val onBack = extra as () -> Unit
                val providerId = p1 as String
                val modelId = p2 as String
                // The two ids are joined with "::". For example, provider "local" and model "m1"
                // give "local::m1". An id that itself contains "::" makes the joined value
                // ambiguous to split.
                onSelect("$providerId::$modelId")
                // onSelect runs before onBack, so the selection is delivered before leaving.
                onBack()
            }

            20 -> {
                val onEdit = captured as () -> Unit
                val profile = extra as UserProfile
                val composer = p1 as p0.l_2
                if (((p2 as Int) and 3) == 2 && (composer as p0.p_2).B()) {
                    composer.P()
                } else {
                    val modifier = b1.n_2.a
                    // The whole row is the click target. The click modifier sits inside the 16 and
                    // 14 padding, so the padding is clickable.
                    val rowModifier = androidx.compose.foundation.layout.b_2.h(
                        androidx.compose.foundation.a_2.f(
                            androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), false, null, onEdit, 7,
                        ),
                        16f,
                        14f,
                    )
                    val centerVertically = b1.b_2.s
                    val rowPolicy = x.c1_2.b(x.j.a, centerVertically, composer, 48)
                    val composerImpl = composer as p0.p_2
                    val keyHash = composerImpl.P
                    val localMap = composerImpl.m()
                    val materialized = b1.a_2.c(rowModifier, composer)
                    val factory = a2.k_2.b
                    composerImpl.Z()
                    if (composerImpl.O) {
                        composerImpl.l(factory)
                    } else {
                        composerImpl.i0()
                    }
                    val setMeasurePolicy = a2.k_2.f
                    p0.d_2.X(rowPolicy, composer, setMeasurePolicy)
                    val setLocalMap = a2.k_2.e
                    p0.d_2.X(localMap, composer, setLocalMap)
                    val setKeyHash = a2.k_2.g
                    if (composerImpl.O || composerImpl.K() != keyHash) {
                        p0.z0_2.o(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    val setModifier = a2.k_2.d
                    p0.d_2.X(materialized, composer, setModifier)
                    val avatar = profile.avatar
                    val displayName = profile.displayName
                    // 40 is the avatar size. The display name is passed through b1(1, ...) before
                    // it reaches the avatar.
                    ComponentsKt.Avatar(avatar, e7.n_2.b1(1, displayName), null, 40f, 0L, composer, 3072, 20)
                    x.b_2.b(androidx.compose.foundation.layout.c_2.p(modifier, 12f), composer)
                    // weight 1 lets the title column take the space left between the avatar and
                    // the trailing icon.
                    val weighted = x.e1_2.a(1.0f)
                    val columnPolicy = x.s_2.a(x.j.c, b1.b_2.u, composer, 0)
                    val columnKeyHash = composerImpl.P
                    val columnLocalMap = composerImpl.m()
                    val columnMaterialized = b1.a_2.c(weighted, composer)
                    // The nested column reuses factory and the setters read for the row. They are
                    // the same a2.k_2 values, so nothing is re-read.
                    composerImpl.Z()
                    if (composerImpl.O) {
                        composerImpl.l(factory)
                    } else {
                        composerImpl.i0()
                    }
                    p0.d_2.X(columnPolicy, composer, setMeasurePolicy)
                    p0.d_2.X(columnLocalMap, composer, setLocalMap)
                    if (composerImpl.O || composerImpl.K() != columnKeyHash) {
                        p0.z0_2.o(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                    }
                    p0.d_2.X(columnMaterialized, composer, setModifier)
                    val title = i8.g_2.M(R.string.profile, composer)
                    val typography = m0.i7_2.a
                    m0.d7_2.b(
                        title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        (composerImpl.k(typography) as m0.h7_2).h, composer, 0, 0, 65534,
                    )
                    // The subtitle choice sits inside its own V/p(false) pair. This is because the
                    // default string is read only on one side of the condition.
                    composerImpl.V(-1731303879)
                    // When A0 returns true for displayName, the default display-name string is
                    // shown instead.
                    val subtitle = if (e7.n_2.A0(displayName)) i8.g_2.M(R.string.display_name_default, composer) else displayName
                    composerImpl.p(false)
                    val subtitleStyle = (composerImpl.k(typography) as m0.h7_2).k
                    val colorScheme = m0.w0_2.a
                    m0.d7_2.b(
                        subtitle, null, (composerImpl.k(colorScheme) as m0.u0_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        subtitleStyle, composer, 0, 0, 65530,
                    )
                    // Closes the text column. The next p(true) closes the outer row, after the
                    // trailing icon.
                    composerImpl.p(true)
                    m0.e2_2.b(a.a_2.y(), null, null, (composerImpl.k(colorScheme) as m0.u0_2).s, composer, 48, 4)
                    composerImpl.p(true)
                }
            }

            // Kinds 21 and 22: the settings page's providers row and the UpdateSettings screen's update check row.
            21 -> {
                val onClick = captured as () -> Unit
                val providers = extra as List<*>
                val composer = p1 as p0.l_2
                if (((p2 as Int) and 3) == 2 && (composer as p0.p_2).B()) {
                    composer.P()
                } else {
                    val modifier = b1.n_2.a
                    val rowModifier = androidx.compose.foundation.layout.b_2.h(
                        androidx.compose.foundation.a_2.f(
                            androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), false, null, onClick, 7,
                        ),
                        16f,
                        14f,
                    )
                    val centerVertically = b1.b_2.s
                    val rowPolicy = x.c1_2.b(x.j.a, centerVertically, composer, 48)
                    val composerImpl = composer as p0.p_2
                    val keyHash = composerImpl.P
                    val localMap = composerImpl.m()
                    val materialized = b1.a_2.c(rowModifier, composer)
                    val factory = a2.k_2.b
                    composerImpl.Z()
                    if (composerImpl.O) {
                        composerImpl.l(factory)
                    } else {
                        composerImpl.i0()
                    }
                    val setMeasurePolicy = a2.k_2.f
                    p0.d_2.X(rowPolicy, composer, setMeasurePolicy)
                    val setLocalMap = a2.k_2.e
                    p0.d_2.X(localMap, composer, setLocalMap)
                    val setKeyHash = a2.k_2.g
                    if (composerImpl.O || composerImpl.K() != keyHash) {
                        p0.z0_2.o(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    val setModifier = a2.k_2.d
                    p0.d_2.X(materialized, composer, setModifier)
                    val icon = a.a_2.C()
                    val colorScheme = m0.w0_2.a
                    m0.e2_2.b(icon, null, null, (composerImpl.k(colorScheme) as m0.u0_2).q, composer, 48, 4)
                    x.b_2.b(androidx.compose.foundation.layout.c_2.p(modifier, 12f), composer)
                    val weighted = x.e1_2.a(1.0f)
                    val columnPolicy = x.s_2.a(x.j.c, b1.b_2.u, composer, 0)
                    val columnKeyHash = composerImpl.P
                    val columnLocalMap = composerImpl.m()
                    val columnMaterialized = b1.a_2.c(weighted, composer)
                    composerImpl.Z()
                    if (composerImpl.O) {
                        composerImpl.l(factory)
                    } else {
                        composerImpl.i0()
                    }
                    p0.d_2.X(columnPolicy, composer, setMeasurePolicy)
                    p0.d_2.X(columnLocalMap, composer, setLocalMap)
                    if (composerImpl.O || composerImpl.K() != columnKeyHash) {
                        p0.z0_2.o(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                    }
                    p0.d_2.X(columnMaterialized, composer, setModifier)
                    val title = i8.g_2.M(R.string.providers, composer)
                    val typography = m0.i7_2.a
                    m0.d7_2.b(
                        title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        (composerImpl.k(typography) as m0.h7_2).h, composer, 0, 0, 65534,
                    )
                    // The count argument is providers.size. An empty list formats as 0.
                    val subtitle = i8.g_2.N(R.string.models_count_configured, arrayOf<Any>(providers.size), composer)
                    val subtitleStyle = (composerImpl.k(typography) as m0.h7_2).k
                    m0.d7_2.b(
                        subtitle, null, (composerImpl.k(colorScheme) as m0.u0_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        subtitleStyle, composer, 0, 0, 65530,
                    )
                    composerImpl.p(true)
                    m0.e2_2.b(a.a_2.y(), null, null, (composerImpl.k(colorScheme) as m0.u0_2).s, composer, 48, 4)
                    composerImpl.p(true)
                }
            }

            22 -> {
                val scope = captured as m7.c_2
                val context = extra as Context
                val composer = p1 as p0.l_2
                if (((p2 as Int) and 3) == 2 && (composer as p0.p_2).B()) {
                    composer.P()
                } else {
                    val modifier = b1.n_2.a
                    val fullWidth = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                    val composerImpl = composer as p0.p_2
                    // onClick is rebuilt only when scope or context changed, or the read value is
                    // the empty marker. Otherwise the same UpdateCheckClickHandler is reused, so
                    // the clickable modifier keeps one lambda.
                    val depsChanged = composerImpl.h(scope) or composerImpl.h(context)
                    var onClick = composerImpl.K()
                    if (depsChanged || onClick === p0.k_2.a) {
                        // The trailing 2 is passed to UpdateCheckClickHandler unchanged.
                        onClick = UpdateCheckClickHandler(scope, context, 2)
                        composerImpl.f0(onClick)
                    }
                    val rowModifier = androidx.compose.foundation.layout.b_2.h(
                        androidx.compose.foundation.a_2.f(fullWidth, false, null, onClick as () -> Unit, 7),
                        16f,
                        14f,
                    )
                    val centerVertically = b1.b_2.s
                    val rowPolicy = x.c1_2.b(x.j.a, centerVertically, composerImpl, 48)
                    val keyHash = composerImpl.P
                    val localMap = composerImpl.m()
                    val materialized = b1.a_2.c(rowModifier, composerImpl)
                    val factory = a2.k_2.b
                    composerImpl.Z()
                    if (composerImpl.O) {
                        composerImpl.l(factory)
                    } else {
                        composerImpl.i0()
                    }
                    val setMeasurePolicy = a2.k_2.f
                    p0.d_2.X(rowPolicy, composerImpl, setMeasurePolicy)
                    val setLocalMap = a2.k_2.e
                    p0.d_2.X(localMap, composerImpl, setLocalMap)
                    val setKeyHash = a2.k_2.g
                    if (composerImpl.O || composerImpl.K() != keyHash) {
                        p0.z0_2.o(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    val setModifier = a2.k_2.d
                    p0.d_2.X(materialized, composerImpl, setModifier)
                    val icon = c7.y_2.B()
                    val colorScheme = m0.w0_2.a
                    m0.e2_2.b(icon, null, null, (composerImpl.k(colorScheme) as m0.u0_2).q, composerImpl, 48, 4)
                    x.b_2.b(androidx.compose.foundation.layout.c_2.p(modifier, 12f), composerImpl)
                    val weighted = x.e1_2.a(1.0f)
                    val columnPolicy = x.s_2.a(x.j.c, b1.b_2.u, composerImpl, 0)
                    val columnKeyHash = composerImpl.P
                    val columnLocalMap = composerImpl.m()
                    val columnMaterialized = b1.a_2.c(weighted, composerImpl)
                    composerImpl.Z()
                    if (composerImpl.O) {
                        composerImpl.l(factory)
                    } else {
                        composerImpl.i0()
                    }
                    p0.d_2.X(columnPolicy, composerImpl, setMeasurePolicy)
                    p0.d_2.X(columnLocalMap, composerImpl, setLocalMap)
                    if (composerImpl.O || composerImpl.K() != columnKeyHash) {
                        p0.z0_2.o(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                    }
                    p0.d_2.X(columnMaterialized, composerImpl, setModifier)
                    val title = i8.g_2.M(R.string.update_check, composerImpl)
                    val typography = m0.i7_2.a
                    m0.d7_2.b(
                        title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        (composerImpl.k(typography) as m0.h7_2).h, composerImpl, 0, 0, 65534,
                    )
                    val subtitle = i8.g_2.M(R.string.update_check_sub, composerImpl)
                    val subtitleStyle = (composerImpl.k(typography) as m0.h7_2).k
                    m0.d7_2.b(
                        subtitle, null, (composerImpl.k(colorScheme) as m0.u0_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        subtitleStyle, composerImpl, 0, 0, 65530,
                    )
                    composerImpl.p(true)
                    m0.e2_2.b(a.a_2.y(), null, null, (composerImpl.k(colorScheme) as m0.u0_2).s, composerImpl, 48, 4)
                    composerImpl.p(true)
                }
            }

            else -> {
                // Any kind not listed above lands here, including values above 22 and negative
                // ones. captured must then hold an m0.u0_2, or the cast fails.
                val colors = captured as m0.u0_2
                val scaffoldContent = extra as x0.a_2
                val composer = p1 as p0.l_2
                if (((p2 as Int) and 3) == 2 && (composer as p0.p_2).B()) {
                    composer.P()
                } else {
                    // AppTheme.typography is always used here. Only the colors and the content
                    // vary per instance.
                    m0.t2_2.a(colors, null, AppTheme.typography, scaffoldContent, composer, 384, 2)
                }
            }
        }
        // Every branch falls through to here. None returns early, and none returns a different
        // value.
        return Unit
    }
}
