/*
 * Draws the parts of a rendered markdown document with Jetpack Compose: small icon buttons,
 * bordered boxes, titled cards, data tables, markdown text, code blocks, image cards, display
 * formulas, tables and a fullscreen web view. It also holds helpers that build cached component
 * and typography sets and that split inline nodes into block items. Each composable folds its
 * per-parameter check results into a dirty int, runs its body only when that int or impl.B() calls
 * for it, and then gives the scope from impl.t() a matching Restart object built from its
 * arguments. CodeBlockView and TableBlock both draw through BlockCard. MarkdownText builds its
 * style from rememberMarkdownTypography and rememberMarkdownComponents. collectInlineItems uses
 * hasBlockContent and flushPendingBlocks to turn one inline tree into an ordered list of items.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:JvmName("MarkdownComposablesKt")

package app.richtext

import android.content.Context
import androidx.compose.foundation.BorderModifierNodeElement
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.ui.platform.LocalContext
import codeblock.CodeComponent
import com.jaltaRix.carter.R
import common.CopyAction
import common.ImageCardContent
import common.LabeledClick
import common.NodeMapper
import common.ParagraphContent
import common.TextContent
import elements.ConfiguredComponent
import elements.FullscreenWebViewRestart
import elements.ImageCardRestart
import elements.StaticComponent
import highlight.HighlightTask
import java.util.Locale
import app.lambda.d7_2
import app.lambda.h7_2
import app.lambda.i7_2
import app.lambda.u6
import app.lambda.z2_2
import app.util.load
import b1.f
import i1.*
import j2.*
import m0.*
import o2.o
import p0.*
import t.a
import t.b
import themecolors.*
import v2.*
import theme.LocalDarkTheme
import themecolors.ThemeColors
import views.ViewCallbacks
import widgets.SingletonContent
import widgets.TableBlockRestart

/* Kept out: singleton content lambdas no first-commit code reads; their bodies (SingletonContent
   kinds 5-7, BlockSingletonContent) are in no first-commit file and nothing that would show them
   tells what they draw (only kind 8, ComposableLambda5's close label, is told by its caller).
@JvmField
val ComposableLambda1: x0.a_2 = x0.a_2(false, 1783019502, SingletonContent(5))

@JvmField
val ComposableLambda2: x0.a_2 = x0.a_2(false, 361860459, BlockSingletonContent())

@JvmField
val ComposableLambda3: x0.a_2 = x0.a_2(false, 1740466000, SingletonContent(6))

@JvmField
val ComposableLambda4: x0.a_2 = x0.a_2(false, -89353170, SingletonContent(7))
*/

@JvmField
val ComposableLambda5: x0.a_2 = x0.a_2(false, 1665942982, SingletonContent(8))

/**
 * Draws a 34-unit square, clipped by c0.e_2.a and filled with tint at 0.12 alpha, that runs
 * onClick through a LabeledClick. The icon and label are drawn inside it at 17 units through
 * m0.e2_2.b.
 */
fun IconActionButton(icon: o1.f_2, label: String?, tint: Long, onClick: v6.a_2, composer: p0.l_2, changed: Int) {
    val impl = composer as p0.p_2
    impl.X(-1470828227)
    // Each check adds one of two bits per parameter: icon 4 or 2, label 32 or 16, tint 256 or 128.
    // The caller's changed bits are ORed in on top.
    var dirty = (if (impl.f(icon)) 4 else 2) or changed or (if (impl.f(label)) 32 else 16) or (if (impl.e(tint)) 256 else 128)
    // onClick is checked only when the caller's changed word has no bits in its 0xc00 slot.
    // Otherwise the caller's bits for it are used as they stand.
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (impl.h(onClick)) 2048 else 1024)
    }
    // The mask 0x493 keeps the bit values 1, 2, 16, 128 and 1024. The result equals 1170 only when
    // 2, 16, 128 and 1024 are set and 1 is clear. For example, if impl.f(label) is true, 32
    // replaces 16, the masked value drops to 1154 and the body runs.
    if ((dirty and 0x493) == 1170 && impl.B()) {
        impl.P()
    } else {
        val size = 34f
        val companion = b1.n_2.a
        val background = androidx.compose.foundation.a_2.b(
            a.a_2.k(androidx.compose.foundation.layout.c_2.l(companion, size), c0.e_2.a),
            i1.w_2.b(0.12F, tint),
            i1.m0_2.a
        )
        val labelBits = dirty and 0x70
        // The click object is rebuilt when label's slot reads 32 or onClick's slot reads 2048.
        // With 16 and 1024 the object returned by impl.K() is kept.
        val invalid = (labelBits == 32) or ((dirty and 0x1c00) == 2048)
        var clickAction = impl.K()
        // The comparison with p0.k_2.a also forces a new LabeledClick when impl.K() returns that
        // marker, which happens on the first pass.
        if (invalid || clickAction === p0.k_2.a) {
            clickAction = LabeledClick(label, 17, onClick)
            impl.f0(clickAction)
        }
        val clickable = androidx.compose.foundation.a_2.f(background, false, null, clickAction as v6.a_2, 7)
        val measurePolicy = x.n_2.e(b1.b_2.m, false)
        val keyHash = impl.P
        val locals = impl.m()
        val materialized = b1.a_2.c(clickable, impl)
        val factory = a2.k_2.b
        // Every layout in this file uses the same sequence. impl.Z() opens it. impl.O chooses
        // impl.l(factory) or impl.i0(). Then the measure policy, the locals, the key hash and the
        // materialized modifier are set in that order. A later impl.p(true) closes it.
        impl.Z()
        if (impl.O) {
            impl.l(factory)
        } else {
            impl.i0()
        }
        p0.d_2.X(measurePolicy, impl, a2.k_2.f)
        p0.d_2.X(locals, impl, a2.k_2.e)
        val setKeyHash = a2.k_2.g
        // The key hash is written only when impl.O is true or when impl.K() differs from keyHash.
        if (impl.O || impl.K() != keyHash) {
            p0.z0_2.o(keyHash, impl, keyHash, setKeyHash)
        }
        p0.d_2.X(materialized, impl, a2.k_2.d)
        m0.e2_2.b(
            icon, label, androidx.compose.foundation.layout.c_2.l(companion, 17f), tint, impl,
            ((dirty shl 3) and 0x1c00) or ((dirty and 0xe) or 0x180 or labelBits), 0
        )
        impl.p(true)
    }
    // This runs on both the skipped path and the drawn path, so the restart always carries the
    // original changed value.
    val scope = impl.t()
    if (scope != null) {
        scope.d = IconActionButtonRestart(icon, label, tint, onClick, changed)
    }
}

/**
 * Draws content in a box aligned by alignment. The box has an optional fill color, an optional
 * border in the rectangle shape, and padding on the inside.
 */
fun BorderedBox(padding: Float, border: t.m_2?, color: Long, alignment: b1.d_2, content: x0.a_2, composer: p0.l_2, changed: Int) {
    val impl = composer as p0.p_2
    impl.X(380928098)
    // The dirty value covers padding, border, color and alignment only. content adds no bits, so a
    // new content lambda on its own does not defeat the 9362 skip match.
    if ((((if (impl.c(padding)) 4 else 2) or changed or (if (impl.f(border)) 32 else 16) or (if (impl.e(color)) 256 else 128) or (if (impl.f(alignment)) 2048 else 1024)) and 0x2493)
        == 9362 && impl.B()
    ) {
        impl.P()
    } else {
        // When i1.w_2.c(color, i1.w_2.f) is true, no background modifier is added and only the
        // border and the padding apply.
        val isUnspecified = i1.w_2.c(color, i1.w_2.f)
        val rectangle = i1.m0_2.a
        var borderModifier: b1.q_2 = b1.n_2.a
        // The background is built on the plain companion before the border is assigned, and the
        // border is then chained after it with .f.
        val backgroundModifier = if (!isUnspecified) androidx.compose.foundation.a_2.b(borderModifier, color, rectangle) else borderModifier
        if (border != null) {
            borderModifier = BorderModifierNodeElement(border.a, border.b, rectangle)
        }
        // The padding is applied outside the background and border chain, so both cover the whole
        // box while the content is inset by padding.
        val padded = androidx.compose.foundation.layout.b_2.g(backgroundModifier.f(borderModifier), padding)
        val measurePolicy = x.n_2.e(alignment, false)
        val keyHash = impl.P
        val locals = impl.m()
        val materialized = b1.a_2.c(padded, impl)
        val factory = a2.k_2.b
        impl.Z()
        if (impl.O) {
            impl.l(factory)
        } else {
            impl.i0()
        }
        p0.d_2.X(measurePolicy, impl, a2.k_2.f)
        p0.d_2.X(locals, impl, a2.k_2.e)
        val setKeyHash = a2.k_2.g
        if (impl.O || impl.K() != keyHash) {
            p0.z0_2.o(keyHash, impl, keyHash, setKeyHash)
        }
        p0.d_2.X(materialized, impl, a2.k_2.d)
        // Flags 6 are passed to content, so the caller's value for content is not forwarded.
        content.invoke(impl, 6)
        impl.p(true)
    }
    val scope = impl.t()
    if (scope != null) {
        scope.d = BorderedBoxRestart(padding, border, color, alignment, content, changed)
    }
}

/**
 * Draws a full-width card with 10-unit rounded corners, a 1-unit border in palette.borderColor and
 * palette.background as its fill. Inside, a column holds a header row (the label on the left, the
 * actions row on the right), a divider line, and then content.
 */
fun BlockCard(label: String, palette: InlinePalette, modifier: b1.q_2?, actions: x0.a_2, content: x0.a_2, composer: p0.l_2, changed: Int, changed2: Int) {
    val borderColor = palette.borderColor
    val impl = composer as p0.p_2
    impl.X(1965371240)
    // Each parameter is checked only when the caller's changed word leaves its slot empty.
    // Otherwise the caller's bits for that slot are kept.
    var dirty = if ((changed and 6) == 0) {
        (if (impl.f(label)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (impl.f(palette)) 32 else 16)
    }
    // A set 4 bit in changed2 means modifier uses its default. Its slot is then forced to 0x180
    // and cardModifier becomes the companion in the body.
    val modifierDefault = changed2 and 4
    var cardModifier: b1.q_2? = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (impl.f(modifier)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (impl.h(actions)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (impl.h(content)) 16384 else 8192)
    }
    if ((dirty and 0x2493) == 9362 && impl.B()) {
        impl.P()
    } else {
        val companion = b1.n_2.a
        if (modifierDefault != 0) {
            cardModifier = companion
        }
        // A null modifier also falls back to the companion, so the card always fills the width.
        val filled = androidx.compose.foundation.layout.c_2.d(cardModifier ?: companion, 1.0F)
        val cornerRadius = 10f
        // The clip comes before the border and the background, so the background is cut to the
        // same rounded outline that the border is drawn on.
        val clipped = g5.h_2.v(filled, c0.e_2.b(cornerRadius))
        val borderWidth = 1f
        val bordered = a.a_2.i(clipped, borderWidth, borderColor, c0.e_2.b(cornerRadius))
        val background = palette.background
        val rectangle = i1.m0_2.a
        val cardBackground = androidx.compose.foundation.a_2.b(bordered, background, rectangle)
        val columnPolicy = x.s_2.a(x.j.c, b1.b_2.u, impl, 0)
        val columnKeyHash = impl.P
        val columnLocals = impl.m()
        val columnModifier = b1.a_2.c(cardBackground, impl)
        val factory = a2.k_2.b
        impl.Z()
        if (impl.O) {
            impl.l(factory)
        } else {
            impl.i0()
        }
        val setMeasurePolicy = a2.k_2.f
        p0.d_2.X(columnPolicy, impl, setMeasurePolicy)
        val setLocals = a2.k_2.e
        p0.d_2.X(columnLocals, impl, setLocals)
        val setKeyHash = a2.k_2.g
        if (impl.O || impl.K() != columnKeyHash) {
            p0.z0_2.o(columnKeyHash, impl, columnKeyHash, setKeyHash)
        }
        val setModifier = a2.k_2.d
        p0.d_2.X(columnModifier, impl, setModifier)

        // Header row: label on the left, actions on the right
        val headerBackground = androidx.compose.foundation.a_2.b(
            androidx.compose.foundation.layout.c_2.d(companion, 1.0F), palette.headerBackground, rectangle
        )
        val verticalPadding = 4f
        // The header is padded by 12, 4, 6 and 4 units through b_2.j, using verticalPadding for
        // both vertical values.
        val headerPadded = androidx.compose.foundation.layout.b_2.j(headerBackground, 12f, verticalPadding, 6f, verticalPadding)
        val centerVertically = b1.b_2.s
        val headerPolicy = x.c1_2.b(x.j.a, centerVertically, impl, 48)
        val headerKeyHash = impl.P
        val headerLocals = impl.m()
        val headerModifier = b1.a_2.c(headerPadded, impl)
        impl.Z()
        if (impl.O) {
            impl.l(factory)
        } else {
            impl.i0()
        }
        p0.d_2.X(headerPolicy, impl, setMeasurePolicy)
        p0.d_2.X(headerLocals, impl, setLocals)
        if (impl.O || impl.K() != headerKeyHash) {
            p0.z0_2.o(headerKeyHash, impl, headerKeyHash, setKeyHash)
        }
        p0.d_2.X(headerModifier, impl, setModifier)
        val headerTextColor = palette.headerTextColor
        val labelStyle = j2.k0.a((impl.k(i7_2.a) as h7_2).k, 0L, u4.h_2.B(12), null, o2.p_2.d, 0L, 0, 0L, null, 16777181)
        // Only label's own bits (dirty and 0xe) are passed on for the label text.
        d7_2.b(label, x.e1_2.a(1.0F), headerTextColor, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, labelStyle, impl, dirty and 0xe, 3120, 55288)
        val actionSpacing = x.j.g(verticalPadding)
        // Only actions' 0x1c00 slot is kept, and 0x1b0 is added. Example: 2048 or 0x1b0 is 2480,
        // shifted right by 6 that is 38, and masked with 0x70 it gives 32. With 1024 the same
        // steps give 16.
        val actionsDirty = (dirty and 0x1c00) or 0x1b0
        val actionsPolicy = x.c1_2.b(actionSpacing, centerVertically, impl, 54)
        val actionsKeyHash = impl.P
        val actionsLocals = impl.m()
        val actionsModifier = b1.a_2.c(companion, impl)
        impl.Z()
        if (impl.O) {
            impl.l(factory)
        } else {
            impl.i0()
        }
        p0.d_2.X(actionsPolicy, impl, setMeasurePolicy)
        p0.d_2.X(actionsLocals, impl, setLocals)
        if (impl.O || impl.K() != actionsKeyHash) {
            p0.z0_2.o(actionsKeyHash, impl, actionsKeyHash, setKeyHash)
        }
        p0.d_2.X(actionsModifier, impl, setModifier)
        actions.invoke(x.f1_2.a, impl, ((actionsDirty shr 6) and 0x70) or 6)
        // These two calls close the actions row and then the header row. The column stays open
        // until the impl.p(true) after content.
        impl.p(true)
        impl.p(true)

        // Divider between header and content
        x.n_2.a(
            androidx.compose.foundation.a_2.b(
                androidx.compose.foundation.layout.c_2.f(androidx.compose.foundation.layout.c_2.d(companion, 1.0F), borderWidth),
                borderColor, rectangle
            ), impl, 0
        )
        // Shifting right by 9 and masking with 0x70 moves content's 16384 or 8192 bit down to 32
        // or 16.
        content.invoke(androidx.compose.foundation.layout.ColumnScopeInstance, impl, 6 or ((dirty shr 9) and 0x70))
        impl.p(true)
    }
    val scope = impl.t()
    if (scope != null) {
        // The restart gets cardModifier, which is the companion whenever the default was used.
        scope.d = BlockCardRestart(label, palette, cardModifier, actions, content, changed, changed2)
    }
}

/**
 * Lays out a table in x.b_2.a. The modifier is clipped to shape, gets an optional outer border,
 * and the cells are drawn by a DataTableContent lambda that receives every table parameter along
 * with the resolved padding, alignment and dividers.
 */
fun DataTable(
    headers: ArrayList<*>, rows: ArrayList<*>, modifier: b1.q_2, cellPadding: Float, cellBorder: t.m_2?, headerColor: Long,
    columnWidths: List<*>, columnAlignments: List<*>, cellAlignment: b1.d_2, columnWeights: List<*>, cellContent: v6.e_2,
    outerBorder: t.m_2?, shape: i1.r0_2, showDividers: Boolean, composer: p0.l_2, changed: Int, changed1: Int
) {
    val impl = composer as p0.p_2
    impl.X(-926617486)
    var dirty = if ((changed and 6) == 0) {
        (if (impl.h(headers)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (impl.h(rows)) 32 else 16)
    }
    // The 0xc00 slot is set without any check, and so are 0x180000 and 0x30000000 in the first
    // word and 0x6000 in the second word.
    var dirty2 = (if ((changed and 0x180) == 0) dirty or (if (impl.f(modifier)) 256 else 128) else dirty) or 0xc00
    if ((changed and 0x6000) == 0) {
        dirty2 = dirty2 or (if (impl.f(cellBorder)) 16384 else 8192)
    }
    var dirty3 = (if ((changed and 0x30000) == 0) dirty2 or (if (impl.e(headerColor)) 131072 else 65536) else dirty2) or 0x180000
    if ((changed and 0xc00000) == 0) {
        dirty3 = dirty3 or (if (impl.h(columnWidths)) 8388608 else 4194304)
    }
    val dirty4 = (if ((changed and 0x6000000) == 0) dirty3 or (if (impl.h(columnAlignments)) 67108864 else 33554432) else dirty3) or 0x30000000
    var dirtyHigh = if ((changed1 and 6) == 0) {
        changed1 or (if (impl.h(columnWeights)) 4 else 2)
    } else {
        changed1
    }
    if ((changed1 and 0x30) == 0) {
        dirtyHigh = dirtyHigh or (if (impl.h(cellContent)) 32 else 16)
    }
    if ((changed1 and 0x180) == 0) {
        dirtyHigh = dirtyHigh or (if (impl.f(outerBorder)) 256 else 128)
    }
    val dirtyHigh2 = (if ((changed1 and 0xc00) == 0) dirtyHigh or (if (impl.f(shape)) 2048 else 1024) else dirtyHigh) or 0x6000
    var padding = cellPadding
    var dividers = showDividers
    val resolvedAlignment: b1.d_2
    // Both words must match for the body to be skipped. The first word masked with 0x12492493 must
    // equal 306783378, and the second word masked with 0x2493 must equal 9362.
    if ((dirty4 and 0x12492493) == 306783378 && (dirtyHigh2 and 0x2493) == 9362 && impl.B()) {
        impl.P()
        resolvedAlignment = cellAlignment
    } else {
        // When bit 1 of changed is set and impl.z() is false, the given cellAlignment is kept. In
        // every other case padding becomes 4, the alignment becomes b1.b_2.l and dividers becomes
        // true, whatever the caller passed.
        impl.R()
        if ((changed and 1) != 0 && !impl.z()) {
            impl.P()
            resolvedAlignment = cellAlignment
        } else {
            val topStart = b1.b_2.l
            padding = 4f
            resolvedAlignment = topStart
            dividers = true
        }
        impl.q()
        // This x6.a_2.J(impl) result is the first value handed to DataTableContent.
        val scrollState = x6.a_2.J(impl)
        // The outline color passed to the cells is field F of the m0.u0_2 read from m0.w0_2.a.
        val outlineColor = (impl.k(m0.w0_2.a) as m0.u0_2).F
        val clipped = a.a_2.k(modifier, shape)
        // The border is added only when outerBorder is not null. It uses outerBorder.a,
        // outerBorder.b and the same shape as the clip.
        val borderModifier: b1.q_2 = if (outerBorder != null) {
            BorderModifierNodeElement(outerBorder.a, outerBorder.b, shape)
        } else {
            b1.n_2.a
        }
        x.b_2.a(
            clipped.f(borderModifier), null,
            x0.f_2.b(
                1271980380,
                DataTableContent(scrollState, headers, rows, columnWidths, columnAlignments, padding, cellBorder, headerColor, columnWeights, resolvedAlignment, outlineColor, cellContent, dividers),
                impl
            ),
            impl, 3072
        )
    }
    val scope = impl.t()
    if (scope != null) {
        // The restart gets the resolved padding, alignment and dividers, so a rerun starts from
        // the overridden values.
        scope.d = DataTableRestart(
            headers, rows, modifier, padding, cellBorder, headerColor, columnWidths, columnAlignments,
            resolvedAlignment, columnWeights, cellContent, outerBorder, shape, dividers, changed, changed1
        )
    }
}

/**
 * Parses text as markdown and keeps only its first block, and only when that block is a
 * ParagraphBlock. The block is drawn through ParagraphContent under a MarkdownStyle built from the
 * palette and style, with color supplied as the content color.
 */
fun MarkdownText(text: String, palette: InlinePalette, onLink: v6.c_2?, color: Long, style: j2.k0, modifier: b1.q_2?, composer: p0.l_2, changed: Int) {
    val impl = composer as p0.p_2
    impl.X(-659779533)
    // Only text, color and style are checked. 0x1b0000 fills two more slots, and palette, onLink
    // and modifier add no bits of their own.
    val dirty = 0x1b0000 or (changed or (if (impl.f(text)) 4 else 2) or (if (impl.e(color)) 2048 else 1024) or (if (impl.f(style)) 16384 else 8192))
    val resultModifier: b1.q_2?
    if ((0x92413 and dirty) == 599058 && impl.B()) {
        impl.P()
        resultModifier = modifier
    } else {
        // The parse is redone only when text's slot reads 4 or when impl.K() returns the p0.k_2.a
        // marker.
        val textChanged = (dirty and 0xe) == 4
        var paragraph = impl.K()
        val empty = p0.k_2.a
        if (textChanged || paragraph === empty) {
            var parsed: Any?
            try {
                parsed = MarkdownParser.parse(text, true)
            } catch (error: Throwable) {
                // Any Throwable from the parser is caught and passed to r8.b_2.m. A g6.l_2 result
                // below is then treated as having no document.
                parsed = r8.b_2.m(error)
            }
            val document = (if (parsed is g6.l_2) null else parsed) as MarkdownDocument?
            val firstBlock: MarkdownBlock? = if (document != null) {
                // The block chosen by h6.n_2.o0 is kept only when it is a ParagraphBlock. A failed
                // parse or any other kind of block stores null, and ParagraphContent receives
                // null.
                h6.n_2.o0(document.blocks) as MarkdownBlock?
            } else {
                null
            }
            paragraph = if (firstBlock is ParagraphBlock) {
                firstBlock
            } else {
                null
            }
            impl.f0(paragraph)
        }
        val paragraphBlock = paragraph as ParagraphBlock?
        val typography = rememberMarkdownTypography(style, palette, impl, ((dirty shr 12) and 0xe) or 0x30)
        // No fullscreen handler is given, and the flag value 54 marks the palette slot as
        // unchanged, so rememberMarkdownComponents does not call impl.f on the palette.
        val components = rememberMarkdownComponents(palette, null, impl, 54)
        val styleChanged = impl.f(typography) or impl.f(components)
        var markdownStyle = impl.K()
        // The style object is rebuilt whenever impl.f reports a change for the typography or for
        // the components.
        if (styleChanged || markdownStyle === empty) {
            markdownStyle = MarkdownStyle(typography, components, null)
            impl.f0(markdownStyle)
        }
        val provided = arrayOf(
            LocalMarkdownStyle.a(markdownStyle as MarkdownStyle),
            m0.d1_2.a.a(i1.w_2(color))
        )
        p0.d_2.b(provided, x0.f_2.b(-783145741, ParagraphContent(style, paragraphBlock, text), impl), impl, 56)
        // resultModifier is the companion after a drawn pass and the given modifier after a
        // skipped pass. The restart receives whichever of the two applies.
        resultModifier = b1.n_2.a
    }
    val scope = impl.t()
    if (scope != null) {
        scope.d = MarkdownTextRestart(text, palette, onLink, color, style, resultModifier, changed)
    }
}

/**
 * Draws markdown text through TextContent, with optional defaults for the modifier, color, palette
 * and link handler chosen by bits in changed2. The resolved color is supplied as the content
 * color.
 */
fun MarkdownBody(text: String, modifier: b1.q_2?, color: Long, palette: InlinePalette?, onLinkClick: v6.e_2?, composer: p0.l_2, changed: Int, changed2: Int) {
    val impl = composer as p0.p_2
    impl.X(-805731263)
    var dirty = (if (impl.f(text)) 4 else 2) or changed
    val modifierDefault = changed2 and 2
    var resolvedModifier = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (impl.f(modifier)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        // 256 is set only when the color is not defaulted (bit 4 of changed2 is clear) and
        // impl.e(color) is true. A defaulted color always gives 128.
        val colorBits = if ((changed2 and 4) == 0 && impl.e(color)) {
            256
        } else {
            128
        }
        dirty = dirty or colorBits
    }
    val paletteDefault = changed2 and 8
    var resolvedPalette = palette
    // Bits 8 and 0x10 of changed2 mark the palette and the link handler as defaulted. Their slots
    // are then forced to 0xc00 and 0x6000 without checking.
    val dirty2 = if (paletteDefault != 0) {
        dirty or 0xc00
    } else {
        dirty or (if (impl.f(palette)) 2048 else 1024)
    }
    val linkDefault = changed2 and 0x10
    var resolvedOnLinkClick = onLinkClick
    val dirty3 = if (linkDefault != 0) {
        dirty2 or 0x6000
    } else {
        dirty2 or (if (impl.h(onLinkClick)) 16384 else 8192)
    }
    var resolvedColor = color
    if ((dirty3 and 0x2493) == 9362 && impl.B()) {
        impl.P()
    } else {
        impl.R()
        // The defaults are applied only when bit 1 of changed is clear or impl.z() is true. The
        // modifier becomes the companion, the color is read from m0.d1_2.a, the palette becomes
        // DefaultInlinePalette and the link handler becomes null.
        if ((changed and 1) != 0 && !impl.z()) {
            impl.P()
        } else {
            resolvedModifier = if (modifierDefault != 0) b1.n_2.a else resolvedModifier
            resolvedColor = if ((changed2 and 4) != 0) (impl.k(m0.d1_2.a) as i1.w_2).a else resolvedColor
            if (paletteDefault != 0) {
                resolvedPalette = DefaultInlinePalette
            }
            if (linkDefault != 0) {
                resolvedOnLinkClick = null
            }
        }
        impl.q()
        val contentColor: Long
        // Both branches are wrapped in an impl.V and impl.p(false) pair, each with its own key, so
        // the two paths use separate group keys.
        if (resolvedColor != 16L) {
            impl.V(-1213622074)
            impl.p(false)
            contentColor = resolvedColor
        } else {
            // Unspecified color: fall back to the current content color
            impl.V(-1213621144)
            contentColor = (impl.k(m0.d1_2.a) as i1.w_2).a
            impl.p(false)
        }
        val textStyle = (impl.k(i7_2.a) as h7_2).j
        p0.d_2.a(
            m0.d1_2.a.a(i1.w_2(contentColor)),
            x0.f_2.b(709474561, TextContent(text, resolvedModifier, textStyle, resolvedPalette, resolvedOnLinkClick, 4), impl),
            impl, 56
        )
    }
    val scope = impl.t()
    if (scope != null) {
        // The restart stores the resolved values, not the ones passed in.
        scope.d = MarkdownBodyRestart(text, resolvedModifier, resolvedColor, resolvedPalette, resolvedOnLinkClick, changed, changed2)
    }
}

/**
 * Draws a code block. A closed, non-empty mermaid block goes to MermaidDiagram. Any other block is
 * drawn in a BlockCard with a copy action and a CodeBlockBody. The body can collapse long code to
 * 10 lines and receives highlighted text split into one annotated string per line.
 */
fun CodeBlockView(block: CodeBlock, palette: InlinePalette, settings: MarkdownSettings, onFullscreen: v6.e_2, composer: p0.l_2, changed: Int) {
    val structuralPolicy = androidx.compose.runtime.structuralEqualityPolicy<Any?>()
    val code = block.code
    val impl = composer as p0.p_2
    impl.X(2137819382)
    var dirty = if ((changed and 6) == 0) {
        (if (impl.f(block)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (impl.f(palette)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (impl.f(settings)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (impl.h(onFullscreen)) 2048 else 1024)
    }
    if ((dirty and 0x493) == 1170 && impl.B()) {
        impl.P()
    } else {
        impl.R()
        if ((changed and 1) != 0 && !impl.z()) {
            impl.P()
        }
        impl.q()
        val language = block.language
        // A null language is treated as an empty string. The name goes through e7.n_2.e1, then
        // e7.n_2.Y0 with a space and the trimmed text, and is then lowercased with Locale.ROOT so
        // the result does not depend on the device locale.
        val trimmed = e7.n_2.e1(language ?: "").toString()
        val languageName = e7.n_2.Y0(trimmed, ' ', trimmed).lowercase(Locale.ROOT)
        // The diagram path also needs block.isClosed, and e7.n_2.A0(code) must be false. A block
        // that is still open is drawn as code.
        if (languageName.equals("mermaid", ignoreCase = true) && block.isClosed && !e7.n_2.A0(code)) {
            impl.V(2002524911)
            // Masking with 0x1c70 forwards only the palette and onFullscreen bits to
            // MermaidDiagram.
            MermaidDiagram(block.code, palette, null, onFullscreen, impl, dirty and 0x1c70)
            impl.p(false)
            val scope = impl.t()
            if (scope != null) {
                // This early exit gives the restart 0 as its last argument, while the normal end
                // of the function gives 1.
                scope.d = CodeBlockViewRestart(block, palette, settings, onFullscreen, changed, 0)
                return
            }
            return
        }
        impl.V(2002614284)
        impl.p(false)
        val clipboard = impl.k(b2.y1_2.d) as b2.u1_2
        val context = impl.k(LocalContext) as Context
        val baseStyle = (impl.k(i7_2.a) as h7_2).k
        val fontSize = u4.h_2.B(13)
        val lineHeight = u4.h_2.B(19)
        // The code text uses size 13 with a line height of 19.
        val codeStyle = j2.k0.a(baseStyle, 0L, fontSize, null, o2.p_2.d, 0L, 0, lineHeight, null, 16646109)
        val codeChanged = impl.f(code)
        var lines = impl.K()
        val empty = p0.k_2.a
        if (codeChanged || lines === empty) {
            // The line list is rebuilt only when impl.f(code) is true or impl.K() returns the
            // marker.
            lines = e7.n_2.P0(code, charArrayOf())
            impl.f0(lines)
        }
        val lineList = lines as List<*>
        val collapseChanged = impl.g(settings.collapseLongCode)
        var expandedHolder = impl.K()
        // The expanded flag is re-created as false whenever impl.g(settings.collapseLongCode) is
        // true, so changing that setting collapses the block again.
        if (collapseChanged || expandedHolder === empty) {
            expandedHolder = p0.d_2.O(false, structuralPolicy)
            impl.f0(expandedHolder)
        }
        val expanded = expandedHolder as p0.t0_2<*>
        // Long blocks show only their first 10 lines until expanded
        val visibleCode = if (settings.collapseLongCode && lineList.size > 10 && !(expanded.value as Boolean)) {
            h6.n_2.s0(h6.n_2.J0(lineList, 10), "\n", null, null, null, 62)
        } else {
            code
        }
        val plainText = j2.f_2(visibleCode, null, 6)
        val codeTheme = palette.codeTheme
        val highlightKeysChanged = impl.f(visibleCode) or impl.f(languageName)
        val paletteBits = dirty and 0x70
        // A new HighlightTask is made when impl.f reports a change for visibleCode or
        // languageName, or when the palette slot reads 32.
        val highlightInvalid = highlightKeysChanged or (paletteBits == 32)
        var producer = impl.K()
        val label: String
        if (!highlightInvalid && producer !== empty) {
            label = languageName
        } else {
            label = languageName
            producer = HighlightTask(visibleCode, label, palette, null, 4)
            impl.f0(producer)
        }
        val producerBlock = producer as v6.e_2
        var annotatedHolder = impl.K()
        // The annotated holder is made only once, starting from the plain text. After visibleCode
        // changes it keeps the earlier text until the effect writes a new value, which is why the
        // splitting below limits offsets to the annotated length.
        if (annotatedHolder === empty) {
            annotatedHolder = p0.d_2.O(plainText, structuralPolicy)
            impl.f0(annotatedHolder)
        }
        val annotated = annotatedHolder as p0.t0_2<*>
        val producerChanged = impl.h(producerBlock)
        var effect = impl.K()
        if (producerChanged || effect === empty) {
            // The effect is built from the producer and the annotated holder, and it is replaced
            // whenever the producer is.
            effect = p0.a2_2(producerBlock, annotated, null, 2)
            impl.f0(effect)
        }
        // The effect is keyed on visibleCode, label and codeTheme, so a change to any of them
        // starts it again.
        p0.d_2.i(visibleCode, label, codeTheme, effect as v6.e_2, impl)

        // Split the highlighted text into one annotated string per line, keeping the span styles
        val annotatedChanged = impl.f(annotated.value as j2.f_2) or impl.f(visibleCode)
        // The per-line list is rebuilt when the annotated value or visibleCode changes.
        var lineTexts = impl.K()
        if (annotatedChanged || lineTexts === empty) {
            val builder = c7.y_2.u()
            val iterator = e7.n_2.P0(visibleCode, charArrayOf()).iterator()
            var start = 0
            while (iterator.hasNext()) {
                var end = (iterator.next() as String).length + start
                val length = (annotated.value as j2.f_2).c.length
                // end is cut to the annotated length. Example: the annotated text is still "ab"
                // while visibleCode is "ab\ncd". The second line's end of 5 becomes 2, from is
                // also 2, and that line comes out empty.
                if (end > length) {
                    end = length
                }
                val value = annotated.value as j2.f_2
                val from = r8.b_2.j(start, 0, value.c.length)
                val fullText = value.c
                val to = r8.b_2.j(end, from, fullText.length)
                val lineBuilder = j2.c_2()
                val segment = fullText.substring(from, to)
                lineBuilder.c(segment)
                @Suppress("UNCHECKED_CAST")
                for (range in value.b() as List<j2.d_2>) {
                    val max = Math.max(range.b, from)
                    val min = Math.min(range.c, to)
                    // Spans are cut to the current line and shifted to line offsets. For "ab\ncd",
                    // a span from 1 to 4 gives 1 to 2 on the first line and 0 to 1 on the second
                    // line.
                    if (max < min) {
                        lineBuilder.a(max - from, min - from, range.a as j2.d0_2)
                    }
                }
                builder.add(lineBuilder.g())
                // The next line starts one character past the newline, but never beyond the
                // annotated length. For "ab\ncd" the second line starts at 3.
                val next = end + 1
                start = (annotated.value as j2.f_2).c.length
                if (next <= start) {
                    start = next
                }
            }
            lineTexts = c7.y_2.m(builder)
            impl.f0(lineTexts)
        }
        val lineTextList = lineTexts as List<*>
        val lineCount = lineTextList.size
        // The number of digits in the line count sets the width of the line numbers. For example,
        // 120 lines give 3.
        val numberWidth = lineCount.toString().length
        val isDark = impl.k(LocalDarkTheme) as Boolean
        // The warning color is read again when impl.d reports a change in ThemeColors.version.g()
        // or impl.g reports a change in the dark flag.
        val themeChanged = impl.d(ThemeColors.version.g()) or impl.g(isDark)
        var warningColor = impl.K()
        if (themeChanged || warningColor === empty) {
            val mode = if (isDark) "dark" else "light"
            // A missing map for the mode falls back to h6.t_2.c. The key "toastWarningAction" is
            // then resolved, with i1.m0_2.e(4289832191L) used as the fallback color.
            val colors = ThemeColors.load(context).get(mode) as Map<*, *>?
            val resolved = ThemeColors.resolveColor(colors ?: h6.t_2.c, "toastWarningAction", i1.m0_2.e(4289832191L))
            warningColor = i1.w_2(resolved)
            impl.f0(warningColor)
        }
        val actionColor = (warningColor as i1.w_2).a
        var headerLabel: String? = label
        // A blank label or "plaintext" in any letter case gives no language label. The header then
        // shows the markdown_code string resource instead.
        if (e7.n_2.A0(label) || label.equals("plaintext", ignoreCase = true)) {
            headerLabel = null
        }
        if (headerLabel == null) {
            headerLabel = a2.g0_2.o(impl, 1450150652, R.string.markdown_code, impl, false)
        } else {
            impl.V(1450147769)
            impl.p(false)
        }
        BlockCard(
            headerLabel, palette, null,
            x0.f_2.b(1120994019, CopyAction(block, palette, clipboard, context, 3), impl),
            x0.f_2.b(259764940, CodeBlockBody(settings, lineList, expanded, actionColor, lineTextList, numberWidth, palette, codeStyle, lineCount, annotated), impl),
            impl, paletteBits or 0x6c00, 4
        )
    }
    val scope = impl.t() ?: return
    scope.d = CodeBlockViewRestart(block, palette, settings, onFullscreen, changed, 1)
}

/**
 * Draws the image inside a u6.b surface whose onClick is an ImageClickAction built from the URI
 * handler, link and image. The surface uses a shape of size 8, palette.background as its fill, and
 * a modifier padded by 2 through b_2.i.
 */
fun ImageCard(image: ImageNode, link: String?, palette: InlinePalette, composer: p0.l_2, changed: Int) {
    val impl = composer as p0.p_2
    impl.X(360420796)
    var dirty = if ((changed and 6) == 0) {
        (if (impl.f(image)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (impl.f(link)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (impl.f(palette)) 256 else 128)
    }
    if ((dirty and 0x93) == 146 && impl.B()) {
        impl.P()
    } else {
        val uriHandler = impl.k(b2.y1_2.p) as b2.m1_2
        val shape = c0.e_2.b(8)
        val background = palette.background
        val padded = androidx.compose.foundation.layout.b_2.i(b1.n_2.a, 0.0F, 2f, 1)
        // The click action is rebuilt when link's slot reads 32, image's slot reads 4, or
        // impl.h(uriHandler) is true.
        val invalid = ((dirty and 0x70) == 32) or impl.h(uriHandler) or ((dirty and 0xe) == 4)
        var onClick = impl.K()
        if (invalid || onClick === p0.k_2.a) {
            onClick = ImageClickAction(uriHandler, link, image, 1)
            impl.f0(onClick)
        }
        u6.b(
            onClick as v6.a_2, padded, false, shape, background, 0L, 0.0F, 0.0F, null, null,
            x0.f_2.b(-2013910457, ImageCardContent(palette, 11, image), impl), impl, 48, 996
        )
    }
    val scope = impl.t()
    if (scope != null) {
        scope.d = ImageCardRestart(image, link, palette, changed, 5)
    }
}

/**
 * Draws formula with LatexFormula in a full-width box padded by 8 through b_2.i. The content color
 * comes from m0.d1_2.a, and the size is the a.b value of the style read from d7_2.a.
 */
fun FormulaBlock(formula: String, composer: p0.l_2, changed: Int) {
    val impl = composer as p0.p_2
    impl.X(-1392495007)
    val dirty = if ((changed and 6) == 0) {
        (if (impl.f(formula)) 4 else 2) or changed
    } else {
        changed
    }
    // Only formula's slot can be checked here. The body is skipped when the low two bits read 2
    // and impl.B() is true.
    if ((dirty and 3) == 2 && impl.B()) {
        impl.P()
    } else {
        val companion = b1.n_2.a
        val padded = androidx.compose.foundation.layout.b_2.i(
            androidx.compose.foundation.layout.c_2.d(companion, 1.0F), 0.0F, 8f, 1
        )
        val measurePolicy = x.n_2.e(b1.b_2.c, false)
        val keyHash = impl.P
        val locals = impl.m()
        val materialized = b1.a_2.c(padded, impl)
        val factory = a2.k_2.b
        impl.Z()
        if (impl.O) {
            impl.l(factory)
        } else {
            impl.i0()
        }
        p0.d_2.X(measurePolicy, impl, a2.k_2.f)
        p0.d_2.X(locals, impl, a2.k_2.e)
        val setKeyHash = a2.k_2.g
        if (impl.O || impl.K() != keyHash) {
            p0.z0_2.o(keyHash, impl, keyHash, setKeyHash)
        }
        p0.d_2.X(materialized, impl, a2.k_2.d)
        val contentColor = (impl.k(m0.d1_2.a) as i1.w_2).a
        val fontSize = (impl.k(d7_2.a) as j2.k0).a.b
        val center = b1.b_2.m
        LatexFormula(
            formula,
            x6.a_2.E(androidx.compose.foundation.layout.a_2.a.a(companion, center), x6.a_2.J(impl)),
            fontSize, contentColor, null, impl, dirty and 0xe, 16
        )
        impl.p(true)
    }
    val scope = impl.t()
    if (scope != null) {
        scope.d = FormulaBlockRestart(formula, changed, 2)
    }
}

/**
 * Draws a table as a BlockCard titled with the markdown_table string. Its copy action copies
 * table.plainText, and TableBody draws the rows.
 */
fun TableBlock(table: MarkdownTable, palette: InlinePalette, composer: p0.l_2, changed: Int) {
    val impl = composer as p0.p_2
    impl.X(403581445)
    val dirty = if ((changed and 6) == 0) {
        (if (impl.f(table)) 4 else 2) or changed
    } else {
        changed
    }
    val dirty2 = if ((changed and 0x30) == 0) dirty or (if (impl.f(palette)) 32 else 16) else dirty
    // 0x13 tests the table and palette slots and bit 1. The value 18 means both slots are set to 2
    // and 16 and bit 1 is clear.
    if ((dirty2 and 0x13) == 18 && impl.B()) {
        impl.P()
    } else {
        val clipboard = impl.k(b2.y1_2.d) as b2.u1_2
        val context = impl.k(LocalContext) as Context
        val copyText = table.plainText
        BlockCard(
            i8.g_2.M(R.string.markdown_table, impl), palette, null,
            x0.f_2.b(-1952592462, CopyAction(copyText, palette, clipboard, context, 4), impl),
            x0.f_2.b(-1269971877, TableBody(table, 2, palette), impl),
            impl, (dirty2 and 0x70) or 0x6c00, 4
        )
    }
    val scope = impl.t()
    if (scope != null) {
        // This restart takes changed and 1 first and the table and palette after them, unlike the
        // other Restart calls in this file.
        scope.d = TableBlockRestart(changed, 1, table, palette)
    }
}

/**
 * Fills the screen with a column whose background is one of two fixed colors chosen by darkMode. A
 * view built by WebViewFactory takes the remaining height, and below it, aligned to the end, a
 * button runs onBack and draws ComposableLambda5.
 */
fun FullscreenWebView(content: String?, darkMode: Boolean, onBack: v6.a_2, composer: p0.l_2, changed: Int) {
    val impl = composer as p0.p_2
    impl.X(795489881)
    val dirty = changed or (if (impl.f(content)) 4 else 2) or (if (impl.g(darkMode)) 32 else 16) or (if (impl.h(onBack)) 256 else 128)
    if ((dirty and 0x93) == 146 && impl.B()) {
        impl.P()
    } else {
        val background = if (darkMode) i1.m0_2.e(4280493614L) else i1.m0_2.e(4294112245L)
        val fillMaxSize = androidx.compose.foundation.layout.c_2.c
        // The filled background is then combined with x.j0(3, 4) through b1.a_2.a.
        val screenModifier = b1.a_2.a(androidx.compose.foundation.a_2.b(fillMaxSize, background, i1.m0_2.a), x.j0(3, 4))
        val columnPolicy = x.s_2.a(x.j.c, b1.b_2.u, impl, 0)
        val keyHash = impl.P
        val locals = impl.m()
        val materialized = b1.a_2.c(screenModifier, impl)
        val factory = a2.k_2.b
        impl.Z()
        if (impl.O) {
            impl.l(factory)
        } else {
            impl.i0()
        }
        p0.d_2.X(columnPolicy, impl, a2.k_2.f)
        p0.d_2.X(locals, impl, a2.k_2.e)
        val setKeyHash = a2.k_2.g
        if (impl.O || impl.K() != keyHash) {
            p0.z0_2.o(keyHash, impl, keyHash, setKeyHash)
        }
        p0.d_2.X(materialized, impl, a2.k_2.d)
        // The weight is given inside the column scope, so the view takes the space left after the
        // button, and fillMaxSize is chained after it.
        val viewModifier = with(androidx.compose.foundation.layout.ColumnScopeInstance) { b1.n_2.a.weight(1f) }.f(fillMaxSize)
        // A new WebViewFactory is made when the content slot reads 4 or the darkMode slot reads
        // 32, so a new content string or theme creates a new factory.
        val invalid = ((dirty and 0xe) == 4) or ((dirty and 0x70) == 32)
        var viewFactory = impl.K()
        val empty = p0.k_2.a
        if (invalid || viewFactory === empty) {
            viewFactory = WebViewFactory(darkMode, 0, content)
            impl.f0(viewFactory)
        }
        val createView = viewFactory as v6.c_2
        var viewCallback = impl.K()
        // The ViewCallbacks object is created only once, when impl.K() returns the marker, and is
        // then reused.
        if (viewCallback === empty) {
            viewCallback = ViewCallbacks(24)
            impl.f0(viewCallback)
        }
        androidx.compose.ui.viewinterop.a_2.b(createView, viewModifier, viewCallback as v6.c_2, null, impl, 3072, 20)
        val end = b1.b_2.w
        // Shifting right by 6 and masking with 0xe moves onBack's 256 or 128 bit to 4 or 2 for the
        // button's first slot.
        z2_2.i(onBack, HorizontalAlignElement(end), false, null, null, null, ComposableLambda5, impl, ((dirty shr 6) and 0xe) or 0x30000000, 508)
        impl.p(true)
    }
    val scope = impl.t()
    if (scope != null) {
        scope.d = FullscreenWebViewRestart(content, darkMode, onBack, changed, 3)
    }
}

/** Whether the node, or any node nested in it, has to be rendered as its own block. */
fun hasBlockContent(node: InlineNode): Boolean {
    // Example: a LinkNode whose child is an InlineGroupNode holding an ImageNode returns true. A
    // MathNode that is not a block, a TextNode, or any other node type returns false.
    if (node is ImageNode) {
        return true
    }
    if (node is MathNode) {
        return node.isBlock
    }
    if (node is InlineGroupNode) {
        return node.children.any { hasBlockContent(it as InlineNode) }
    }
    if (node is LinkNode) {
        return node.children.any { hasBlockContent(it as InlineNode) }
    }
    return false
}

/**
 * Builds a MarkdownComponents object from four x0.a_2 lambdas: a CodeComponent, a
 * PaletteComponent, and ConfiguredComponent 3 and 4 for the settings and the palette.
 * StaticComponent(17) is added only when the settings enable extensions.
 */
fun rememberMarkdownComponents(palette: InlinePalette, onFullscreen: v6.e_2?, composer: p0.l_2, changed: Int): MarkdownComponents {
    // onFullscreen goes through p0.d_2.T and that result is passed to CodeComponent. The rebuild
    // key is only whether the handler is null, so swapping one handler for another does not
    // rebuild the set.
    val onFullscreenState = p0.d_2.T(onFullscreen, composer)
    val hasFullscreen = onFullscreen != null
    val settingsLocal = LocalMarkdownSettings
    val impl = composer as p0.p_2
    val settings = impl.k(settingsLocal) as MarkdownSettings
    // impl.f(palette) is called only when the caller's palette bits, XORed with 6, are greater
    // than 4. Bits equal to 4 count as a change by themselves. Example: with changed 54, 54 and
    // 0xe is 6, 6 xor 6 is 0, and 6 is not 4, so the result is false without any call.
    val paletteChanged = (((changed and 0xe) xor 6) > 4 && impl.f(palette)) || (changed and 6) == 4
    val invalid = impl.g(hasFullscreen) or paletteChanged or impl.f(settings)
    var components = impl.K()
    if (invalid || components === p0.k_2.a) {
        val extraComponent = if (settings.extensionsEnabled) StaticComponent(17) else null
        val codeComponent = CodeComponent(palette, settings, onFullscreenState, 1)
        val first = x0.a_2(true, -1784550273, codeComponent)
        val paletteComponent = PaletteComponent(palette)
        val second = x0.a_2(true, -1296739800, paletteComponent)
        val settingsComponent = ConfiguredComponent(3, settings)
        val third = x0.a_2(true, 1072758938, settingsComponent)
        val paletteConfigured = ConfiguredComponent(4, palette)
        val fourth = x0.a_2(true, 830396756, paletteConfigured)
        val created = MarkdownComponents(first, second, third, fourth, extraComponent, 32)
        impl.f0(created)
        components = created
    }
    return components as MarkdownComponents
}

/**
 * Caches typography in two stages. A base set is keyed on the resolved font size and the color
 * scheme. A themed set is keyed on the base set and the palette, and it replaces the link, code
 * and color entries with palette values.
 */
fun rememberMarkdownTypography(style: j2.k0, palette: InlinePalette, composer: p0.l_2, changed: Int): MarkdownTypography {
    val localTextStyle = d7_2.a
    val impl = composer as p0.p_2
    // The style read from d7_2.a is combined with style through .d, and the font size is taken
    // from its a.b value.
    val fontSize = (impl.k(localTextStyle) as j2.k0).d(style).a.b
    val colorScheme = impl.k(m0.w0_2.a) as m0.u0_2
    val invalid = impl.e(fontSize) or impl.f(colorScheme)
    var base = impl.K()
    val empty = p0.k_2.a
    if (invalid || base === empty) {
        val scales = HeadingScales.scales
        val headings = ArrayList<j2.k0>(scales.size)
        for (scale in scales) {
            val unitType = 0xff00000000L and fontSize
            val headingStyle: j2.k0
            // Headings are scaled only when the base size is given in sp
            if (unitType == 4294967296L) {
                val headingWeight = o2.k_2.o
                u4.h_2.j(fontSize)
                // Example: a 16sp base with a scale of 1.5 gives a 24sp heading with a line height
                // of 16 × 1.875 = 30sp.
                val size = u4.h_2.Q(v2.m_2.c(fontSize) * scale, unitType)
                u4.h_2.j(fontSize)
                val lineHeight = u4.h_2.Q(v2.m_2.c(fontSize) * (scale * 1.25F), unitType)
                headingStyle = j2.k0(0L, size, headingWeight, 0L, 0, lineHeight, 16646137)
            } else {
                // When the size is not in sp, a heading sets only the o2.k_2.o weight and inherits
                // its size.
                headingStyle = j2.k0(0L, 0L, o2.k_2.o, 0L, 0, 0L, 16777211)
            }
            headings.add(headingStyle)
        }
        val linkStyle = j2.d0_2(colorScheme.a, 0L, null, null, null, null, null, 0L, null, null, null, 0L, u2.j.c, null, 61438)
        val primary = colorScheme.a
        val codeSize = u4.h_2.r(0.9)
        val codeStyle = j2.d0_2(primary, codeSize, null, null, null, o2.p_2.d, null, 0L, null, null, null, 0L, null, null, 65500)
        val linkColor = colorScheme.a
        val outlineColor = colorScheme.B
        // The base set uses 12, its outline color for both of the last two color fields, and a
        // null highlight style.
        val created = MarkdownTypography(headings, linkStyle, codeStyle, 12, linkColor, outlineColor, outlineColor, null)
        impl.f0(created)
        base = created
    }
    val baseTypography = base as MarkdownTypography
    // Example: MarkdownText passes 0x30 in this slot. 0x30 xor 0x30 is 0, which is not greater
    // than 32, and 0x30 and 0x30 is 48, not 32, so the palette is not checked.
    val paletteChanged = (((changed and 0x70) xor 0x30) > 32 && impl.f(palette)) || (changed and 0x30) == 32
    val themedChanged = impl.f(baseTypography) or paletteChanged
    var themed = impl.K()
    if (themedChanged || themed === empty) {
        val linkStyle = j2.d0_2(palette.linkColor, 0L, null, null, null, null, null, 0L, null, null, null, 0L, u2.j.c, null, 61438)
        val codeColor = palette.codeColor
        val codeBackground = palette.codeBackground
        val codeSize = u4.h_2.r(0.9)
        val codeStyle = j2.d0_2(codeColor, codeSize, null, null, null, o2.p_2.d, null, 0L, null, null, null, codeBackground, null, null, 63452)
        val linkColor = palette.linkColor
        val ruleColor = palette.ruleColor
        val borderColor = palette.borderColor
        val headings = baseTypography.headingStyles
        val highlightStyle = baseTypography.highlightStyle
        // The themed set keeps the base headings and highlight style. It takes its link, code,
        // rule and border colors and the code background from the palette, and uses 10 in place of
        // 12.
        val created = MarkdownTypography(headings, linkStyle, codeStyle, 10, linkColor, ruleColor, borderColor, highlightStyle)
        impl.f0(created)
        themed = created
    }
    return themed as MarkdownTypography
}

/** Moves the pending inline nodes into [items] as one run, unless they are all blank text, and clears them. */
fun flushPendingBlocks(pending: ArrayList<Any?>, items: ArrayList<Any?>) {
    if (!pending.isEmpty()) {
        val size = pending.size
        var index = 0
        while (index < size) {
            val element = pending[index]
            index++
            val node = element as InlineNode
            // A node counts as filler only when it is a TextNode for which e7.n_2.A0(node.text)
            // holds. The first node that is not filler causes the whole pending list to be added
            // as one InlineItems. Example: a blank TextNode followed by "x" gives one item holding
            // both nodes.
            if (node !is TextNode || !e7.n_2.A0(node.text)) {
                items.add(InlineItems(h6.n_2.N0(pending)))
                break
            }
        }
    }
    // The clear runs in every case, so a pending list made only of filler is dropped without
    // adding anything.
    pending.clear()
}

/**
 * Splits [node] into block items (images, display formulas) and pending inline nodes,
 * descending into groups and links that contain block content.
 */
fun collectInlineItems(items: ArrayList<Any?>, pending: ArrayList<Any?>, node: InlineNode, linkUrl: String?, mapper: v6.c_2) {
    if (node is ImageNode) {
        // Pending text is flushed before the image, so text that came before it appears earlier in
        // items. The image's link is the URL of the enclosing LinkNode, if there is one.
        flushPendingBlocks(pending, items)
        items.add(ImageItem(node, linkUrl))
        return
    }
    // A MathNode that is not a block falls through. It is neither a group nor a link, so it goes
    // to pending through mapper.
    if (node is MathNode) {
        if (node.isBlock) {
            flushPendingBlocks(pending, items)
            items.add(FormulaItem(node.formula))
            return
        }
    }
    if (node is InlineGroupNode && hasBlockContent(node)) {
        val iterator = node.children.iterator()
        while (iterator.hasNext()) {
            // Each child gets a NodeMapper that wraps the current mapper with 13 and the group, so
            // the mappers nest one level per group.
            collectInlineItems(items, pending, iterator.next() as InlineNode, linkUrl, NodeMapper(mapper, 13, node))
        }
    } else {
        // A group without block content also ends up here. It is not a LinkNode, so it is mapped
        // and added whole as one pending node.
        if (node !is LinkNode || !hasBlockContent(node)) {
            pending.add(mapper.invoke(node))
            return
        }
        val iterator = node.children.iterator()
        while (iterator.hasNext()) {
            // Example: a link to u holding "a" and an image puts the mapped "a" in pending. The
            // image then flushes it as InlineItems and adds ImageItem(image, u).
            collectInlineItems(items, pending, iterator.next() as InlineNode, node.url, NodeMapper(mapper, 14, node))
        }
    }
}
