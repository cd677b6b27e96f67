package app.debug

import android.graphics.Bitmap
import m0.*
import p0.*
import app.assistants.AppSettings
import app.common.LabeledItem
// import app.richtext.BulletItem (a kind in a comment)
// import app.richtext.CodeBlock (a kind in a comment)
// import app.richtext.Image (a kind in a comment)
import app.richtext.MarkdownBlock
// import app.richtext.MarkdownText (a kind in a comment)
// import app.richtext.Quote (a kind in a comment)
// import app.richtext.RichTextRenderer (a kind in a comment)
// import app.richtext.Table (a kind in a comment)
// import app.richtext.TableCell (a kind in a comment)
import app.settings.ui.TokenUsageRow
import app.workspace.WorkspaceTerminalTab
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.model.ProviderConfig
import com.jaltaRix.carter.data.skills.Skill
// import io.ktor.http.URLBuilder (a kind in a comment)
// import io.ktor.http.URLParserKt (a kind in a comment)
import app.lambda.d7_2
import app.lambda.e2_2
import app.lambda.h7_2
import app.lambda.i7_2
import app.lambda.z2_2
import app.chat.tasks.z0_2
// import ru.noties.jlatexmath.JLatexMathDrawable (a kind in a comment)
import app.layout2.c1_2

/**
 * Two-argument lambda shared by several call sites; [variant] selects the body
 * and [target] holds the captured value.
 */
class ComposeContentLambda(
    @JvmField val variant: Int,
    @JvmField val target: Any?
) : (Any?, Any?) -> Any? {

    /**
     * The Int argument is discarded. The block becomes the captured target.
     */
    constructor(block: MarkdownBlock, ignored: Int, variant: Int) : this(variant, block)

    /**
     * Each variant casts both arguments to its own types, and a mismatch throws
     * ClassCastException. In the composable variants, first is the composer and second is an Int
     * of flags.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        when (variant) {
            0 -> {
                val item = target as LabeledItem
                val composer = first as p0.l_2
                // When the low two bits of the flags equal 2 and B() returns true, only P() runs
                // and nothing is emitted. The same guard opens every composable variant.
                if (((second as Int) and 3) == 2 && (composer as p0.p_2).B()) {
                    (composer as p0.p_2).P()
                } else {
                    d7_2.b(item.label, null, 0L, u4.h_2.B(12), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                        3072, 0, 131062)
                }
                return Unit
            }
            1 -> {
                val providerConfig = target as ProviderConfig
                val nextIndex = first as Int
                val nextKey = second as String
                // Builds a key from the config id, the key and the index. For example, id "p1",
                // key "model" and index 3 give "p1::model#3".
                return providerConfig.id + "::" + nextKey + "#" + nextIndex
            }
            2 -> {
                val delimiters = target as CharArray
                val sequence = first as CharSequence
                val startIndex = second as Int
                // Searches from startIndex for any of the delimiter chars. The result is a
                // length-1 range at the match, or null when the index is negative.
                val index = e7.n_2.z0(sequence, delimiters, startIndex, false)
                val range: Pair<Int, Int>?
                if (index < 0) {
                    range = null
                } else {
                    range = Pair(index, 1)
                }
                return range
            }
            // Not built, compiled second forms of built first-commit code: kind 3 is the message text of the
            // built ComponentsKt.ToastMessage (`Text(item.message)`); kinds 4 and 5 restart the built
            // RichTextRenderer.renderCaption/renderBullet; 6 and 7 are RichTextRenderer.renderTable's alignment
            // lookup and renderCell; 8 to 10 (code block, image alt row, display formula) draw what the built
            // MarkdownComposablesKt.rememberMarkdownComponents' CodeComponent, PaletteComponent and
            // ConfiguredComponent 3 draw. Library: kind 11 is ktor's URLParserKt lambda, kind 12 kotlinx.coroutines'
            // SafeCollector.checkContext fold.
            /*
            3 -> {
                val toast = target as u4.n_2
                val composer = first as p0.l_2
                if (((second as Int) and 3) == 2 && (composer as p0.p_2).B()) {
                    (composer as p0.p_2).P()
                } else {
                    d7_2.b(toast.b, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            4 -> {
                val quote = target as Quote
                val composer = first as p0.l_2
                RichTextRenderer.renderCaption(quote, composer, p0.d_2.b0(1))
                return Unit
            }
            5 -> {
                val bullet = target as BulletItem
                val composer = first as p0.l_2
                RichTextRenderer.renderBullet(bullet, composer, p0.d_2.b0(1))
                return Unit
            }
            6 -> {
                val table = target as Table
                val rowIndex = first as Int
                val columnIndex = second as Int
                // A missing row, a missing cell or a null style each yield null rather than an
                // alignment.
                val row = h6.n_2.p0(rowIndex, table.rows) as List<*>?
                if (row != null) {
                    val cell = h6.n_2.p0(columnIndex, row) as TableCell?
                    if (cell != null) {
                        val style = cell.style
                        if (style != null) {
                            return RichTextRenderer.alignmentFor(style.b.a)
                        }
                    }
                }
                return null
            }
            7 -> {
                val cell = target as TableCell
                val composer = first as p0.l_2
                if (((second as Int) and 3) == 2 && (composer as p0.p_2).B()) {
                    (composer as p0.p_2).P()
                } else {
                    RichTextRenderer.renderItems(cell.content, null, false, composer, 384, 2)
                }
                return Unit
            }
            8 -> {
                val codeBlock = target as CodeBlock
                val composer = first as p0.l_2
                if (((second as Int) and 3) == 2 && (composer as p0.p_2).B()) {
                    (composer as p0.p_2).P()
                } else {
                    val padding = 12f
                    val modifier = b1.n_2.a
                    val paddedModifier = androidx.compose.foundation.layout.b_2.g(modifier, padding)
                    // The node setup from here to the modifier write is the same sequence as in
                    // variants 9, 13 and 14. A change to its order needs the same change in all of
                    // them.
                    val measurePolicy = x.s_2.a(x.j.g(8f), b1.b_2.u, composer, 6)
                    val composerImpl = composer as p0.p_2
                    val compositeKeyHash = composerImpl.P
                    val localMap = composerImpl.m()
                    val materializedModifier = b1.a_2.c(paddedModifier, composer)
                    val constructor = a2.k_2.b
                    composerImpl.Z()
                    if (composerImpl.O) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.i0()
                    }
                    p0.d_2.X(measurePolicy, composer, a2.k_2.f)
                    p0.d_2.X(localMap, composer, a2.k_2.e)
                    val setCompositeKeyHash = a2.k_2.g
                    // The key hash is written only when O is true or K() differs from the hash
                    // captured above.
                    if (composerImpl.O || composerImpl.K() != compositeKeyHash) {
                        z0_2.o(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                    }
                    p0.d_2.X(materializedModifier, composer, a2.k_2.d)
                    val language = codeBlock.language
                    if (language == null) {
                        // Each branch opens its own group key with V and closes it with p(false),
                        // so both branches leave the group depth unchanged.
                        composerImpl.V(160719850)
                        composerImpl.p(false)
                    } else {
                        composerImpl.V(160719851)
                        val languageStyle = (composerImpl.k(i7_2.a) as h7_2).o
                        d7_2.b(language, null, (composerImpl.k(m0.w0_2.a) as m0.u0_2).s, 0L, null, null, 0L, null, 0L, 0,
                            false, 0, 0, languageStyle, composer, 0, 0, 65530)
                        composerImpl.p(false)
                    }
                    val code = codeBlock.code
                    // Only the code text carries the scroll modifier. The language label above it
                    // does not scroll.
                    val scrollModifier = x6.a_2.E(modifier, x6.a_2.J(composer))
                    d7_2.b(code, scrollModifier, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        j2.k0.a((composerImpl.k(i7_2.a) as h7_2).l, 0L, 0L, null, o2.p_2.d, 0L, 0, 0L, null,
                            16777183), composer, 0, 384, 61436)
                    // Each layout variant ends with p(true), after the Z() call that opened it.
                    composerImpl.p(true)
                }
                return Unit
            }
            9 -> {
                val image = target as Image
                val composer = first as p0.l_2
                if (((second as Int) and 3) == 2 && (composer as p0.p_2).B()) {
                    (composer as p0.p_2).P()
                } else {
                    val horizontalPadding = 8f
                    val verticalPadding = 4f
                    val modifier = b1.n_2.a
                    val paddedModifier = androidx.compose.foundation.layout.b_2.h(modifier, horizontalPadding, verticalPadding)
                    val rowPolicy = c1_2.b(x.j.g(6f), b1.b_2.s, composer, 54)
                    val composerImpl = composer as p0.p_2
                    val compositeKeyHash = composerImpl.P
                    val localMap = composerImpl.m()
                    val materializedModifier = b1.a_2.c(paddedModifier, composer)
                    val constructor = a2.k_2.b
                    composerImpl.Z()
                    if (composerImpl.O) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.i0()
                    }
                    p0.d_2.X(rowPolicy, composer, a2.k_2.f)
                    p0.d_2.X(localMap, composer, a2.k_2.e)
                    val setCompositeKeyHash = a2.k_2.g
                    if (composerImpl.O || composerImpl.K() != compositeKeyHash) {
                        z0_2.o(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                    }
                    p0.d_2.X(materializedModifier, composer, a2.k_2.d)
                    e2_2.b(s1.c_2.w(), null, androidx.compose.foundation.layout.c_2.l(modifier, 16f), 0L, composer, 432, 8)
                    val alt = image.alt
                    // The url is shown only when alt is null. An empty alt is still used as the
                    // label.
                    val label = alt ?: image.url
                    d7_2.b(label, null, 0L, 0L, null, null, 0L, null, 0L, 2, false, 1, 0,
                        (composerImpl.k(i7_2.a) as h7_2).n, composer, 0, 3120, 55294)
                    composerImpl.p(true)
                }
                return Unit
            }
            10 -> {
                val drawable = target as JLatexMathDrawable
                val composer = first as p0.l_2
                if (((second as Int) and 3) == 2 && (composer as p0.p_2).B()) {
                    (composer as p0.p_2).P()
                } else {
                    MarkdownText.MathImage(drawable, null, composer, 0)
                }
                return Unit
            }
            // Delegates entirely to URLParserKt.a with the builder, the String and the List.
            11 -> return URLParserKt.a(target as URLBuilder, first as String, second as List<*>)
            12 -> {
                val collector = target as l7.s_2
                var count = first as Int
                val element = second as k6.f_2
                val key = element.getKey()
                // Folds one context element into a running count. Elements are matched against the
                // collector's stored elements by key.
                val collectElement = collector.d.get(key)
                // The job element gets special handling: the emission job must be the collector's
                // job, or descend from it through m7.o_2 jobs only.
                if (key === h7.a1_2.c) {
                    val collectJob = collectElement as h7.b1_2?
                    var emissionJob = element as h7.b1_2?
                    // Walk up the scope-coroutine parents until the collector's job or a non-scope job is reached
                    while (true) {
                        // Running out of parents ends the walk with null.
                        if (emissionJob == null) {
                            emissionJob = null
                            break
                        }
                        // The walk stops at the collector's job, or at the first job that is not
                        // an m7.o_2.
                        if (emissionJob === collectJob || emissionJob !is m7.o_2) {
                            break
                        }
                        val parentHandle = h7.h1_2.d.get(emissionJob) as h7.n_2?
                        if (parentHandle != null) {
                            emissionJob = parentHandle.getParent()
                            continue
                        }
                        emissionJob = null
                    }
                    // Any other ending means the emission came from a different coroutine, and
                    // that is rejected with IllegalStateException.
                    if (emissionJob !== collectJob) {
                        throw IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                                + emissionJob + ", expected child of " + collectJob
                                + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                            .toString())
                    }
                    // When both jobs are null, the walk passes, but nothing is counted.
                    if (collectJob != null) {
                        count++
                    }
                } else if (element !== collectElement) {
                    // Int.MIN_VALUE keeps the total negative through all later increments (fewer
                    // than 2^31 of them). One mismatch therefore cannot be counted back up to a
                    // valid total.
                    count = Int.MIN_VALUE
                } else {
                    count++
                }
                return count
            }
            */
            13 -> {
                val bitmap = target as Bitmap?
                val composer = first as p0.l_2
                if (((second as Int) and 3) == 2 && (composer as p0.p_2).B()) {
                    (composer as p0.p_2).P()
                } else {
                    val horizontalAlignment = b1.b_2.v
                    val columnPolicy = x.s_2.a(x.j.c, horizontalAlignment, composer, 48)
                    val composerImpl = composer as p0.p_2
                    val compositeKeyHash = composerImpl.P
                    val localMap = composerImpl.m()
                    val modifier = b1.n_2.a
                    val materializedModifier = b1.a_2.c(modifier, composer)
                    val constructor = a2.k_2.b
                    composerImpl.Z()
                    if (composerImpl.O) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.i0()
                    }
                    p0.d_2.X(columnPolicy, composer, a2.k_2.f)
                    p0.d_2.X(localMap, composer, a2.k_2.e)
                    val setCompositeKeyHash = a2.k_2.g
                    if (composerImpl.O || composerImpl.K() != compositeKeyHash) {
                        z0_2.o(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                    }
                    p0.d_2.X(materializedModifier, composer, a2.k_2.d)
                    // With no bitmap, the literal text "DSM.png" is shown in place of the image.
                    // The two branches use different group keys.
                    if (bitmap != null) {
                        composerImpl.V(1612825804)
                        u4.h_2.d(i1.h_2(bitmap), i8.g_2.M(R.string.about_donate_title, composer),
                            androidx.compose.foundation.layout.b_2.i(androidx.compose.foundation.layout.c_2.d(modifier,
                                1.0f), 0.0f, 8f, 1), composer, 384, 248)
                        composerImpl.p(false)
                    } else {
                        composerImpl.V(1613207228)
                        d7_2.b("DSM.png", null, (composerImpl.k(m0.w0_2.a) as m0.u0_2).s, 0L, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, composer, 6, 0, 131066)
                        composerImpl.p(false)
                    }
                    // An 8-unit spacer separates the image or placeholder from the message text.
                    x.b_2.b(androidx.compose.foundation.layout.c_2.f(modifier, 8f), composer)
                    val message = i8.g_2.M(R.string.about_donate_message, composer)
                    val messageStyle = (composerImpl.k(i7_2.a) as h7_2).k
                    d7_2.b(message, null, (composerImpl.k(m0.w0_2.a) as m0.u0_2).s, 0L, null, null, 0L, null, 0L, 0, false,
                        0, 0, messageStyle, composer, 0, 0, 65530)
                    composerImpl.p(true)
                }
                return Unit
            }
            14 -> {
                val settings = target as AppSettings
                val composer = first as p0.l_2
                if (((second as Int) and 3) == 2 && (composer as p0.p_2).B()) {
                    (composer as p0.p_2).P()
                } else {
                    val horizontalPadding = 16f
                    val verticalPadding = 14f
                    val modifier = b1.n_2.a
                    val paddedModifier = androidx.compose.foundation.layout.b_2.h(modifier, horizontalPadding, verticalPadding)
                    val columnPolicy = x.s_2.a(x.j.c, b1.b_2.u, composer, 0)
                    val composerImpl = composer as p0.p_2
                    val compositeKeyHash = composerImpl.P
                    val localMap = composerImpl.m()
                    val materializedModifier = b1.a_2.c(paddedModifier, composer)
                    val constructor = a2.k_2.b
                    composerImpl.Z()
                    if (composerImpl.O) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.i0()
                    }
                    p0.d_2.X(columnPolicy, composer, a2.k_2.f)
                    p0.d_2.X(localMap, composer, a2.k_2.e)
                    val setCompositeKeyHash = a2.k_2.g
                    if (composerImpl.O || composerImpl.K() != compositeKeyHash) {
                        z0_2.o(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                    }
                    p0.d_2.X(materializedModifier, composer, a2.k_2.d)
                    // Rows run in the order input, output, divider, total, each separated by an
                    // 8-unit spacer. The hint follows after a 4-unit spacer.
                    TokenUsageRow(i8.g_2.M(R.string.token_usage_input, composer), settings.inputTokens, false, composer, 0, 4)
                    val spacing = 8f
                    x.b_2.b(androidx.compose.foundation.layout.c_2.f(modifier, spacing), composer)
                    TokenUsageRow(i8.g_2.M(R.string.token_usage_output, composer), settings.outputTokens, false, composer, 0, 4)
                    x.b_2.b(androidx.compose.foundation.layout.c_2.f(modifier, spacing), composer)
                    z2_2.e(null, 0.5f, (composerImpl.k(m0.w0_2.a) as m0.u0_2).B, composer, 48, 1)
                    x.b_2.b(androidx.compose.foundation.layout.c_2.f(modifier, spacing), composer)
                    // The total is computed here, not read from settings. For example, 1200 input
                    // and 350 output give 1550.
                    TokenUsageRow(i8.g_2.M(R.string.token_usage_total, composer),
                        settings.inputTokens + settings.outputTokens, true, composer, 384, 0)
                    x.b_2.b(androidx.compose.foundation.layout.c_2.f(modifier, 4f), composer)
                    val hint = i8.g_2.M(R.string.token_usage_hint, composer)
                    val hintStyle = (composerImpl.k(i7_2.a) as h7_2).l
                    d7_2.b(hint, null, (composerImpl.k(m0.w0_2.a) as m0.u0_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0,
                        0, hintStyle, composer, 0, 0, 65530)
                    composerImpl.p(true)
                }
                return Unit
            }
            15 -> {
                val skill = target as Skill?
                val composer = first as p0.l_2
                if (((second as Int) and 3) == 2 && (composer as p0.p_2).B()) {
                    (composer as p0.p_2).P()
                } else {
                    val composerImpl: p0.p_2
                    val titleRes: Int
                    val groupKey: Int
                    // A null skill selects the new-skill title, and any skill selects the edit
                    // title. Each title has its own group key.
                    if (skill == null) {
                        composerImpl = composer as p0.p_2
                        titleRes = R.string.skill_new_title
                        groupKey = 861588717
                    } else {
                        composerImpl = composer as p0.p_2
                        titleRes = R.string.skill_edit_title
                        groupKey = 861590702
                    }
                    d7_2.b(a2.g0_2.o(composerImpl, groupKey, titleRes, composerImpl, false), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            else -> {
                val tabToClose = target as WorkspaceTerminalTab
                val composer = first as p0.l_2
                if (((second as Int) and 3) == 2 && (composer as p0.p_2).B()) {
                    (composer as p0.p_2).P()
                } else {
                    // The title string is formatted with the tab's title as its single argument.
                    d7_2.b(i8.g_2.N(R.string.workspace_terminal_close_confirm_title, arrayOf<Any?>(tabToClose.title),
                        composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                return Unit
            }
        }
    }
}
