/*
 * Builds one of three composable screens from a single function object, chosen by kind. Kind 0
 * lays out a debug test panel. Kind 1 passes one click object to z2_2.i with
 * DebugTestLabels.openLabel. Any other kind lists every preset in Presets.all as a clickable row.
 * The five p0.t0_2 holders given at construction are shared by all three: the panel reads
 * deletedFlag, nameFlag and inputText, and every action object built here receives the holders it
 * needs. In invoke, target must be a Context for kinds 0 and 1 and the picker holder for kind 2,
 * because each branch casts it without a check.
 */
package app.debug

import android.content.Context
import m0.*
import p0.*
import api.Preset
import api.Presets
import api.Provider
import app.provider.ui.ProviderClickAction
import app.ui.screens.ComponentsKt
import com.jaltaRix.carter.R
import app.lambda.d7_2
import app.lambda.h7_2
import app.lambda.i7_2
import app.lambda.o4_2
import app.lambda.u0_2
import app.lambda.w0_2
import app.lambda.z2_2
import app.chat.tasks.z0_2
import app.layout2.c1_2

// kind 0: 调试测试面板；kind 1: 打开调试测试的按钮；kind 2: 预设列表
class DebugTestContent private constructor(
    @JvmField val kind: Int,
    @JvmField val target: Any,
    @JvmField val deletedFlag: p0.t0_2<Any?>,
    @JvmField val dialogFlag: p0.t0_2<Any?>,
    @JvmField val nameFlag: p0.t0_2<Any?>,
    @JvmField val inputText: p0.t0_2<Any?>,
    @JvmField val enabledFlag: p0.t0_2<Any?>,
) : v6.e_2 {

    /**
     * Used for kinds 0 and 1, with the Context stored as target. Callers must pass 0 or 1 here.
     * Any other kind reaches the else branch of invoke, which casts target to p0.t0_2 and would
     * throw ClassCastException on a Context.
     */
    constructor(
        context: Context,
        deletedFlag: p0.t0_2<Any?>,
        dialogFlag: p0.t0_2<Any?>,
        nameFlag: p0.t0_2<Any?>,
        inputText: p0.t0_2<Any?>,
        enabledFlag: p0.t0_2<Any?>,
        kind: Int,
    ) : this(kind, context, deletedFlag, dialogFlag, nameFlag, inputText, enabledFlag)

    /**
     * Fixes kind at 2 and stores pickerFlag as target. The extra holder is the last parameter here
     * but becomes the second primary argument.
     */
    constructor(
        deletedFlag: p0.t0_2<Any?>,
        dialogFlag: p0.t0_2<Any?>,
        nameFlag: p0.t0_2<Any?>,
        inputText: p0.t0_2<Any?>,
        enabledFlag: p0.t0_2<Any?>,
        pickerFlag: p0.t0_2<Any?>,
    ) : this(2, pickerFlag, deletedFlag, dialogFlag, nameFlag, inputText, enabledFlag)

    /**
     * Both arguments are cast without checks: composerArg to p0.l_2 and changedArg to Int. Any
     * other types throw ClassCastException. Each of the three branches ends by returning
     * g6.e0_2.a.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        return when (kind) {
            0 -> {
                // A new structural equality policy is built on every kind 0 pass. Both p0.d_2.O
                // calls below receive it, for the dialog Boolean and for the field text.
                val policy = androidx.compose.runtime.structuralEqualityPolicy<Any?>()
                val context = target as Context
                val composer = composerArg as p0.l_2
                // Skip test: if the low two bits of changedArg are exactly 2 and B() returns true,
                // only P() runs and nothing in the panel is emitted. For example, changed 6
                // (binary 110) gives 2 and can skip, while changed 5 gives 1 and always emits.
                if (((changedArg as Int) and 3) == 2 && (composer as p0.p_2).B()) {
                    composer.P()
                } else {
                    val padding = 16f
                    val modifier = b1.n_2.a
                    val paddedModifier = androidx.compose.foundation.layout.b_2.g(modifier, padding)
                    val spacing = 8f
                    val columnPolicy = x.s_2.a(x.j.g(spacing), b1.b_2.u, composer, 6)
                    val impl = composer as p0.p_2
                    val columnHash = impl.P
                    val columnLocals = impl.m()
                    val columnModifier = b1.a_2.c(paddedModifier, composer)
                    val createNode = a2.k_2.b
                    // This Z() and the last p(true) of the branch bracket everything emitted
                    // below. The l/i0 choice on O, then the four X calls for measure policy,
                    // locals, hash and modifier, run before any child.
                    impl.Z()
                    if (impl.O) {
                        impl.l(createNode)
                    } else {
                        impl.i0()
                    }
                    val setMeasurePolicy = a2.k_2.f
                    p0.d_2.X(columnPolicy, composer, setMeasurePolicy)
                    val setLocals = a2.k_2.e
                    p0.d_2.X(columnLocals, composer, setLocals)
                    val setHash = a2.k_2.g
                    if (impl.O || impl.K() != columnHash) {
                        z0_2.o(columnHash, impl, columnHash, setHash)
                    }
                    val setModifier = a2.k_2.d
                    p0.d_2.X(columnModifier, composer, setModifier)

                    // 弹出层 — 点击弹出对话框
                    var rememberedDialog = impl.K()
                    val empty = p0.k_2.a
                    // Remember pattern used throughout: a value is constructed and handed to f0
                    // only when K() returns the p0.k_2.a sentinel. On any other pass, the object
                    // K() returned is used as is.
                    if (rememberedDialog === empty) {
                        rememberedDialog = p0.d_2.O(false, policy)
                        impl.f0(rememberedDialog)
                    }
                    val showDialog = rememberedDialog as p0.t0_2<Any?>
                    var onShowDialog = impl.K()
                    if (onShowDialog === empty) {
                        // StateAction is built seven times in this branch, each with its own
                        // integer code (16, 4, 5, 6, 7, 8, 9) and the one holder it works on.
                        onShowDialog = StateAction(16, showDialog)
                        impl.f0(onShowDialog)
                    }
                    z2_2.i(onShowDialog as v6.a_2, null, false, null, null, null, DebugTestLabels.dialogLabel, composer, 805306374, 510)
                    // The dialog is emitted only while showDialog holds true. Its confirm and
                    // dismiss objects (codes 4 and 5, same holder) are therefore first built on a
                    // pass where the flag is true. Each V call in these if/else branches is
                    // followed by p(false) before the branch ends.
                    if (showDialog.value as Boolean) {
                        impl.V(-1242176950)
                        val title = i8.g_2.M(R.string.debug_test_md_title, composer)
                        val body = i8.g_2.M(R.string.debug_test_md_body, composer)
                        val confirmText = i8.g_2.M(R.string.action_ok, composer)
                        var onConfirm = impl.K()
                        if (onConfirm === empty) {
                            onConfirm = StateAction(4, showDialog)
                            impl.f0(onConfirm)
                        }
                        var onDismiss = impl.K()
                        if (onDismiss === empty) {
                            onDismiss = StateAction(5, showDialog)
                            impl.f0(onDismiss)
                        }
                        ComponentsKt.MessageDialog(body, null, title, confirmText, null, onConfirm as v6.a_2, onDismiss as v6.a_2, composer, 1769472, 146)
                        impl.p(false)
                    } else {
                        impl.V(-1241775531)
                        impl.p(false)
                    }

                    val colorSchemeLocal = w0_2.a
                    val outlineColor = (impl.k(colorSchemeLocal) as u0_2).B
                    val thickness = 0.5f
                    z2_2.e(null, thickness, outlineColor, composer, 48, 1)

                    // 确认框 — 确认后更新状态
                    var onShowDelete = impl.K()
                    if (onShowDelete === empty) {
                        onShowDelete = StateAction(6, deletedFlag)
                        impl.f0(onShowDelete)
                    }
                    z2_2.i(onShowDelete as v6.a_2, null, false, null, null, null, DebugTestLabels.confirmLabel, composer, 805306374, 510)
                    // deletedFlag is cast to Boolean, so the holder passed in must already hold a
                    // Boolean, never null. Unlike showDialog, it is not created here.
                    if (deletedFlag.value as Boolean) {
                        impl.V(-1241421604)
                        val itemName = i8.g_2.M(R.string.debug_test_target_name, composer)
                        // The argument is the current time truncated to Int, then taken modulo
                        // 100000. Kotlin's % keeps the sign, so the value lies in -99999..99999.
                        // For example, 1234567890 gives 67890 and -1234567890 gives -67890.
                        val deletedAt = i8.g_2.N(
                            R.string.debug_test_deleted_at,
                            arrayOf<Any?>(System.currentTimeMillis().toInt() % 100000),
                            composer
                        )
                        // When f(deletedAt) returns true, DeleteAction is rebuilt with the new
                        // text, deletedFlag and dialogFlag. The dismiss object below depends on no
                        // changing input and is built only on the sentinel case.
                        val deletedAtChanged = impl.f(deletedAt)
                        var onDeleted = impl.K()
                        if (deletedAtChanged || onDeleted === empty) {
                            onDeleted = DeleteAction(deletedAt, deletedFlag, dialogFlag, 0)
                            impl.f0(onDeleted)
                        }
                        var onDismissDelete = impl.K()
                        if (onDismissDelete === empty) {
                            onDismissDelete = StateAction(7, deletedFlag)
                            impl.f0(onDismissDelete)
                        }
                        ComponentsKt.ConfirmDialog(itemName, onDeleted as v6.a_2, onDismissDelete as v6.a_2, null, null, 0L, null, null, composer, 384, 248)
                        impl.p(false)
                    } else {
                        impl.V(-1240813291)
                        impl.p(false)
                    }

                    z2_2.e(null, thickness, (impl.k(colorSchemeLocal) as u0_2).B, composer, 48, 1)

                    // 输入框 — 输入后显示文字
                    var onShowInput = impl.K()
                    if (onShowInput === empty) {
                        onShowInput = StateAction(8, nameFlag)
                        impl.f0(onShowInput)
                    }
                    z2_2.i(onShowInput as v6.a_2, null, false, null, null, null, DebugTestLabels.inputLabel, composer, 805306374, 510)
                    // The input dialog appears only while nameFlag holds true. InputSubmitAction
                    // receives both nameFlag and inputText, the holder read right after the
                    // dialog.
                    if (nameFlag.value as Boolean) {
                        impl.V(-1240472105)
                        val initialValue = i8.g_2.M(R.string.debug_test_input_name, composer)
                        val hint = i8.g_2.M(R.string.debug_test_input_label, composer)
                        var onValueConfirm = impl.K()
                        if (onValueConfirm === empty) {
                            onValueConfirm = InputSubmitAction(nameFlag, inputText, 0)
                            impl.f0(onValueConfirm)
                        }
                        var onDismissInput = impl.K()
                        if (onDismissInput === empty) {
                            onDismissInput = StateAction(9, nameFlag)
                            impl.f0(onDismissInput)
                        }
                        // Only the context-bound action also rebuilds when h(context) returns
                        // true, so a new Context yields a new ContextTextAction.
                        val contextChanged = impl.h(context)
                        var onContextAction = impl.K()
                        if (contextChanged || onContextAction === empty) {
                            onContextAction = ContextTextAction(context, 0)
                            impl.f0(onContextAction)
                        }
                        ComponentsKt.InputDialog(
                            initialValue, hint, onValueConfirm as v6.c_2, onDismissInput as v6.a_2,
                            null, null, null, onContextAction as v6.c_2, 0, false, composer, 3456, 880
                        )
                        impl.p(false)
                    } else {
                        impl.V(-1239858987)
                        impl.p(false)
                    }
                    // Any non-null string in inputText, including an empty one, is formatted with
                    // debug_test_input_typed and passed to d7_2.b. The text uses field a of the
                    // color scheme and style l. When the value is null, only the V/p(false) pair
                    // runs.
                    val typed = inputText.value as String?
                    if (typed == null) {
                        impl.V(-1239819184)
                        impl.p(false)
                    } else {
                        impl.V(-1239819183)
                        val typedText = i8.g_2.N(R.string.debug_test_input_typed, arrayOf<Any?>(typed), composer)
                        val style = (impl.k(i7_2.a) as h7_2).l
                        d7_2.b(typedText, null, (impl.k(colorSchemeLocal) as u0_2).a, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, style,
                            composer, 0, 0, 65530)
                        impl.p(false)
                    }

                    z2_2.e(null, thickness, (impl.k(colorSchemeLocal) as u0_2).B, composer, 48, 1)

                    // 文本框 — 非空时可保存
                    var rememberedText = impl.K()
                    if (rememberedText === empty) {
                        // This text holder is created here rather than passed in. Only this panel
                        // and the TextStateAction and SaveTextAction objects built from it receive
                        // it. It starts as "".
                        rememberedText = p0.d_2.O("", policy)
                        impl.f0(rememberedText)
                    }
                    val text = rememberedText as p0.t0_2<Any?>
                    val centerVertically = b1.b_2.s
                    val rowModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                    val rowPolicy = c1_2.b(x.j.a, centerVertically, composer, 48)
                    val rowHash = impl.P
                    val rowLocals = impl.m()
                    val rowComposedModifier = b1.a_2.c(rowModifier, composer)
                    // The row is opened the same way as the outer column and reuses the createNode
                    // and setter objects captured there. Its hash comes from a fresh read of P.
                    impl.Z()
                    if (impl.O) {
                        impl.l(createNode)
                    } else {
                        impl.i0()
                    }
                    p0.d_2.X(rowPolicy, composer, setMeasurePolicy)
                    p0.d_2.X(rowLocals, composer, setLocals)
                    if (impl.O || impl.K() != rowHash) {
                        z0_2.o(rowHash, impl, rowHash, setHash)
                    }
                    p0.d_2.X(rowComposedModifier, composer, setModifier)
                    val currentText = text.value as String
                    val fieldModifier = x.e1_2.a(1.0f)
                    var onTextChange = impl.K()
                    if (onTextChange === empty) {
                        // TextStateAction gets code 1 and the same text holder whose value is
                        // passed to o4_2.a as currentText. No other input is checked, so it is
                        // built once.
                        onTextChange = TextStateAction(1, text)
                        impl.f0(onTextChange)
                    }
                    o4_2.a(currentText, onTextChange as v6.c_2, fieldModifier, false, null, DebugTestLabels.fieldLabel, null, null, null, null, false, null, null,
                        null, true, 0, 0, null, null, composer, 1572912, 12582912, 8257464)
                    x.b_2.b(androidx.compose.foundation.layout.c_2.p(modifier, spacing), composer)
                    // The flag is recomputed on every pass from the holder's current text. It is
                    // the third argument to z2_2.i, which every other button call here leaves
                    // false.
                    val enabled = !e7.n_2.A0(text.value as String)
                    var onSave = impl.K()
                    if (onSave === empty) {
                        // SaveTextAction carries the local text holder and the constructor's
                        // enabledFlag. It is built once because both holders keep their identity
                        // across passes.
                        onSave = SaveTextAction(text, enabledFlag, 0)
                        impl.f0(onSave)
                    }
                    z2_2.i(onSave as v6.a_2, null, enabled, null, null, null, DebugTestLabels.saveLabel, composer, 805306374, 506)
                    // The first p(true) closes the row, the second closes the outer column.
                    // Swapping or dropping one leaves the Z() calls unmatched.
                    impl.p(true)
                    impl.p(true)
                }
                g6.e0_2.a
            }
            1 -> {
                // 打开调试测试的按钮
                val context = target as Context
                val composer = composerArg as p0.l_2
                // Same skip test as kind 0, on the low two bits of changedArg and B().
                if (((changedArg as Int) and 3) == 2 && (composer as p0.p_2).B()) {
                    composer.P()
                } else {
                    val impl = composer as p0.p_2
                    // DebugTestsAction carries the context plus all five holders. It is rebuilt
                    // when h(context) returns true or on the sentinel case, so a new Context
                    // produces a new action.
                    val contextChanged = impl.h(context)
                    var onOpen = impl.K()
                    if (contextChanged || onOpen === p0.k_2.a) {
                        onOpen = DebugTestsAction(context, deletedFlag, dialogFlag, nameFlag, inputText, enabledFlag)
                        impl.f0(onOpen)
                    }
                    z2_2.i(onOpen as v6.a_2, null, false, null, null, null, DebugTestLabels.openLabel, impl, 805306368, 510)
                }
                g6.e0_2.a
            }
            else -> {
                // 预设列表，点击一项即应用
                val pickerFlag = target as p0.t0_2<Any?>
                val composer = composerArg as p0.l_2
                val changed = changedArg as Int
                val start = b1.b_2.u
                // start is read before the skip test, but it is used only when the body runs, by
                // both column policies below.
                if ((changed and 3) == 2 && (composer as p0.p_2).B()) {
                    composer.P()
                } else {
                    // The scroll state from J is applied to the base modifier through V, and the
                    // resulting modifier is passed into the outer column. Its children are spaced
                    // with 4f.
                    val scrollState = x6.a_2.J(composer)
                    val modifier = b1.n_2.a
                    val scrollModifier = x6.a_2.V(modifier, scrollState)
                    val spacing = 4f
                    val columnPolicy = x.s_2.a(x.j.g(spacing), start, composer, 6)
                    val impl = composer as p0.p_2
                    val columnHash = impl.P
                    val columnLocals = impl.m()
                    val columnModifier = b1.a_2.c(scrollModifier, composer)
                    val createNode = a2.k_2.b
                    impl.Z()
                    if (impl.O) {
                        impl.l(createNode)
                    } else {
                        impl.i0()
                    }
                    p0.d_2.X(columnPolicy, composer, a2.k_2.f)
                    p0.d_2.X(columnLocals, composer, a2.k_2.e)
                    val setHash = a2.k_2.g
                    if (impl.O || impl.K() != columnHash) {
                        z0_2.o(columnHash, impl, columnHash, setHash)
                    }
                    p0.d_2.X(columnModifier, composer, a2.k_2.d)
                    // This V call is matched by the p(false) after the loop. If Presets.all is
                    // empty, only this pair and the outer column are emitted.
                    impl.V(961774845)
                    for (preset in Presets.all as List<Preset>) {
                        val itemModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                        // Kotlin's Boolean or is not short-circuit, so all seven f calls run for
                        // every preset on every pass, even after one returns true. The number of
                        // calls per item therefore never varies.
                        val inputsChanged = impl.f(deletedFlag) or impl.f(preset) or impl.f(dialogFlag) or
                            impl.f(nameFlag) or impl.f(inputText) or impl.f(enabledFlag) or impl.f(pickerFlag)
                        var onClick = impl.K()
                        if (inputsChanged || onClick === p0.k_2.a) {
                            // ProviderClickAction gets the current preset plus all six holders.
                            // Any change in one of them, or in the preset, yields a new click
                            // object for that row.
                            onClick = ProviderClickAction(preset, deletedFlag, dialogFlag, nameFlag, inputText, enabledFlag, pickerFlag)
                            impl.f0(onClick)
                        }
                        // The click object is attached to a full-width modifier, and the result is
                        // passed to b_2.h with the 4f spacing and mask 8.
                        val clickableModifier = androidx.compose.foundation.layout.b_2.h(androidx.compose.foundation.a_2.f(itemModifier,
                            false, null, onClick as v6.a_2, 7), spacing, 8)
                        val rowPolicy = c1_2.b(x.j.a, b1.b_2.r, composer, 0)
                        val rowHash = impl.P
                        val rowLocals = impl.m()
                        val rowComposedModifier = b1.a_2.c(clickableModifier, composer)
                        val rowCreateNode = a2.k_2.b
                        impl.Z()
                        if (impl.O) {
                            impl.l(rowCreateNode)
                        } else {
                            impl.i0()
                        }
                        val setMeasurePolicy = a2.k_2.f
                        p0.d_2.X(rowPolicy, composer, setMeasurePolicy)
                        val setLocals = a2.k_2.e
                        p0.d_2.X(rowLocals, composer, setLocals)
                        val setRowHash = a2.k_2.g
                        if (impl.O || impl.K() != rowHash) {
                            z0_2.o(rowHash, impl, rowHash, setRowHash)
                        }
                        val setModifier = a2.k_2.d
                        p0.d_2.X(rowComposedModifier, composer, setModifier)
                        // Inside each row, a column stacks the title over the description. It
                        // reuses the row's createNode and setter objects, and its own Z() is
                        // closed by the first p(true) at the end of the item.
                        val textColumnPolicy = x.s_2.a(x.j.c, start, composer, 0)
                        val textColumnHash = impl.P
                        val textColumnLocals = impl.m()
                        val textColumnModifier = b1.a_2.c(modifier, composer)
                        impl.Z()
                        if (impl.O) {
                            impl.l(rowCreateNode)
                        } else {
                            impl.i0()
                        }
                        p0.d_2.X(textColumnPolicy, composer, setMeasurePolicy)
                        p0.d_2.X(textColumnLocals, composer, setLocals)
                        if (impl.O || impl.K() != textColumnHash) {
                            z0_2.o(textColumnHash, impl, textColumnHash, setRowHash)
                        }
                        p0.d_2.X(textColumnModifier, composer, setModifier)
                        val provider = preset.provider
                        var title = preset.name
                        // Only presets whose provider equals Provider.CLAUDE have their name
                        // passed through a2.g0_2.k with the suffix string. All others show
                        // preset.name unchanged.
                        if (provider == Provider.CLAUDE) {
                            title = a2.g0_2.k(title, "  \u2022 Anthropic")
                        }
                        val typographyLocal = i7_2.a
                        d7_2.b(title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, (impl.k(typographyLocal) as h7_2).j, composer,
                            0, 0, 65534)
                        // The description comes from the preset's string resource. It is styled
                        // with typography k and color-scheme field s, while the title above uses
                        // style j and no explicit color.
                        val description = i8.g_2.M(preset.descriptionRes, composer)
                        val descriptionStyle = (impl.k(typographyLocal) as h7_2).k
                        d7_2.b(description, null, (impl.k(w0_2.a) as u0_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                            descriptionStyle, composer, 0, 0, 65530)
                        // These two closes end the inner column and then the row, in that order,
                        // so each preset leaves the nesting depth as it found it.
                        impl.p(true)
                        impl.p(true)
                    }
                    // p(false) closes the V bracket around the loop, then p(true) closes the
                    // scrollable outer column opened before it.
                    impl.p(false)
                    impl.p(true)
                }
                g6.e0_2.a
            }
        }
    }
}
