package app.debug

import android.content.Context
import app.modelpicker.ModelPicker
import app.modelsheet.ModelSheetLambdas
import com.jaltaRix.carter.R
// import com.jaltaRix.carter.debug.ui.DebugThemeComponentsKt (mode 0, in a comment)
import m0.*
import p0.*
import app.lambda.d7_2
import app.lambda.h7_2
import app.lambda.i7_2
import app.lambda.w0_2
import app.lambda.z2_2
import app.chat.tasks.e1_2
import app.chat.tasks.f2_2
import app.chat.tasks.z0_2

// Sheet content: mode 0 shows the debug theme actions, mode 1 the model list.
class DebugSheetContent private constructor(
    val mode: Int,
    val host: Any?,
    val payload: Function1<Any?, Unit>,
    val slotL: Any?,
    val slotM: Any?,
    val slotN: Any?,
    val slotO: Any?,
    val slotP: Any?,
    val slotQ: Any?,
) : Function3<x.u_2, p0.l_2, Int, Unit> {

    /**
     * Mode 0 form. The context goes into host and the six states fill slots L to Q in this order,
     * which invoke casts back by position.
     */
    constructor(
        context: Context,
        payload: Function1<Any?, Unit>,
        primaryState: p0.t0_2<*>,
        secondState: p0.t0_2<*>,
        thirdState: p0.t0_2<*>,
        fourthState: p0.t0_2<*>,
        resetState: p0.t0_2<*>,
        importState: p0.t0_2<*>,
    ) : this(0, context, payload, primaryState, secondState, thirdState, fourthState, resetState, importState)

    /**
     * Mode 1 form. modelId goes into host and the rest fill slots L to Q in this order; invoke
     * casts them back by the same positions.
     */
    constructor(
        modelId: String,
        models: List<*>,
        primaryValue: String,
        secondaryValue: String,
        payload: Function1<Any?, Unit>,
        afterSelect: Function0<*>,
        title: String,
        onHeaderAction: Function0<*>,
    ) : this(1, modelId, payload, models, primaryValue, secondaryValue, afterSelect, title, onHeaderAction)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: x.u_2, composer: p0.l_2, changed: Int) {
        // Any mode other than 0 takes the model branch, so its casts fail with ClassCastException
        // if the slots were filled for mode 0.
        when (mode) {
            // Mode 0 is the compiled second form of the theme tools sheet that the built
            // DebugThemeComponentsKt.debugThemeScreen draws (save, reset, export, import).
            /*
            0 -> {
                val context = host as Context
                val primaryState = slotL as p0.t0_2<*>
                val secondState = slotM as p0.t0_2<*>
                val thirdState = slotN as p0.t0_2<*>
                val fourthState = slotO as p0.t0_2<*>
                val resetState = slotP as p0.t0_2<*>
                val importState = slotQ as p0.t0_2<*>
                // The body is skipped only when bit 4 of changed is set, bit 0 is clear and the
                // composer's B() check passes.
                if ((changed and 0b10001) == 0b10000 && (composer as p0.p_2).B()) {
                    composer.P()
                    return
                }
                val saveIcon = r8.b_2.x()
                val saveLabel = i8.g_2.M(R.string.action_save, composer)
                val composerImpl = composer as p0.p_2
                val contextChanged = composerImpl.h(context)
                // The stored save action is reused unless the context changed or the slot still
                // holds p0.k_2.a.
                var saveAction = composerImpl.K()
                if (contextChanged || saveAction == p0.k_2.a) {
                    saveAction = SaveThemeAction(primaryState, context, secondState, thirdState, fourthState)
                    composerImpl.f0(saveAction)
                }
                DebugThemeComponentsKt.iconLabelButton(saveIcon, saveLabel, saveAction as () -> Unit, composerImpl, 0)

                val resetIcon = c7.y_2.B()
                val resetLabel = i8.g_2.M(R.string.debug_theme_reset_defaults, composerImpl)
                // No key is checked, so the reset action is created once and kept even if a later
                // call passes other state objects.
                var resetAction = composerImpl.K()
                if (resetAction == p0.k_2.a) {
                    resetAction = StatePairAction(primaryState, resetState, 1)
                    composerImpl.f0(resetAction)
                }
                DebugThemeComponentsKt.iconLabelButton(resetIcon, resetLabel, resetAction as () -> Unit, composerImpl, 0x180)

                // The export icon is built once and cached.
                var exportIcon = x6.a_2.h
                if (exportIcon == null) {
                    val builder = o1.e_2("Filled.FileDownload", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fill = i1.t0_2(i1.w_2.b)
                    val path = o1.g_2(0)
                    path.j(19.0f, 9.0f)
                    path.g(-4.0f)
                    path.o(3.0f)
                    path.f(9.0f)
                    path.p(6.0f)
                    path.f(5.0f)
                    path.i(7.0f, 7.0f)
                    path.i(7.0f, -7.0f)
                    path.c()
                    path.j(5.0f, 18.0f)
                    path.p(2.0f)
                    path.g(14.0f)
                    path.p(-2.0f)
                    path.f(5.0f)
                    path.c()
                    o1.e_2.a(builder, path.c, fill)
                    exportIcon = builder.b()
                    x6.a_2.h = exportIcon
                }
                val exportLabel = i8.g_2.M(R.string.debug_theme_export, composerImpl)
                val callback = payload
                // Non-short-circuit or, so both checks run on every pass, keeping the call
                // sequence the same whether or not the first one reports a change.
                val exportChanged = composerImpl.f(callback) or composerImpl.h(context)
                var exportAction = composerImpl.K()
                if (exportChanged || exportAction == p0.k_2.a) {
                    exportAction = ExportThemeAction(callback, context, primaryState, secondState, thirdState, fourthState)
                    composerImpl.f0(exportAction)
                }
                DebugThemeComponentsKt.iconLabelButton(exportIcon, exportLabel, exportAction as () -> Unit, composerImpl, 0)

                val importIcon = y8.j.E()
                val importLabel = i8.g_2.M(R.string.debug_theme_import, composerImpl)
                var importAction = composerImpl.K()
                // Same as reset: created once, with no key check on primaryState or importState.
                if (importAction == p0.k_2.a) {
                    importAction = StatePairAction(primaryState, importState, 2)
                    composerImpl.f0(importAction)
                }
                DebugThemeComponentsKt.iconLabelButton(importIcon, importLabel, importAction as () -> Unit, composerImpl, 0x180)
                // Gap of 12 after the last of the four buttons.
                x.b_2.b(androidx.compose.foundation.layout.c_2.f(b1.n_2.a, 12f), composerImpl)
            }
            */
            else -> {
                val modelId = host as String
                val models = slotL as List<*>
                val primaryValue = slotM as String
                val secondaryValue = slotN as String
                val afterSelect = slotO as Function0<*>
                val title = slotP as String
                val onHeaderAction = slotQ as Function0<*>
                if ((changed and 0b10001) == 0b10000 && (composer as p0.p_2).B()) {
                    composer.P()
                    return
                }
                val sheetModifier = androidx.compose.foundation.layout.c_2.h(
                    androidx.compose.foundation.layout.b_2.i(
                        androidx.compose.foundation.layout.c_2.d(b1.n_2.a, 1.0f), 16f, 0.0f, 2
                    ),
                    0.0f, 640f, 1
                )
                val columnPolicy = x.s_2.a(x.j.c, b1.b_2.u, composer, 0)
                val composerImpl = composer as p0.p_2
                val columnKeyHash = composerImpl.P
                val columnLocals: e1_2 = composerImpl.m()
                val columnModifier = b1.a_2.c(sheetModifier, composer)
                val nodeFactory = a2.k_2.b
                // The header box below repeats this sequence with its own policy, locals, key hash
                // and modifier, reusing the same node factory and setters.
                composerImpl.Z()
                if (composerImpl.O) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.i0()
                }
                val setMeasurePolicy = a2.k_2.f
                p0.d_2.X(columnPolicy, composer, setMeasurePolicy)
                val setLocals = a2.k_2.e
                p0.d_2.X(columnLocals, composer, setLocals)
                val setKeyHash = a2.k_2.g
                // The key hash is written only in the branch where O is true or the stored value
                // differs from columnKeyHash.
                if (composerImpl.O || composerImpl.K() != columnKeyHash) {
                    z0_2.o(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                }
                val setModifier = a2.k_2.d
                p0.d_2.X(columnModifier, composer, setModifier)

                // Header row: title on the start, action button on the end.
                val headerModifier = androidx.compose.foundation.layout.b_2.h(
                    androidx.compose.foundation.layout.c_2.d(b1.n_2.a, 1.0f), 4f, 4f
                )
                val boxPolicy = x.n_2.e(b1.b_2.c, false)
                val boxKeyHash = composerImpl.P
                val boxLocals: e1_2 = composerImpl.m()
                val boxModifier = b1.a_2.c(headerModifier, composer)
                composerImpl.Z()
                if (composerImpl.O) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.i0()
                }
                p0.d_2.X(boxPolicy, composer, setMeasurePolicy)
                p0.d_2.X(boxLocals, composer, setLocals)
                if (composerImpl.O || composerImpl.K() != boxKeyHash) {
                    z0_2.o(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
                }
                p0.d_2.X(boxModifier, composer, setModifier)
                val typographyLocal: f2_2 = i7_2.a
                // The typography and colors locals read here are read again for the hint text.
                val titleStyle = (composerImpl.k(typographyLocal) as h7_2).g
                val colorsLocal: f2_2 = w0_2.a
                val titleColor = (composerImpl.k(colorsLocal) as m0.u0_2).q
                val boxScope = androidx.compose.foundation.layout.a_2.a
                d7_2.b(
                    title, boxScope.a(b1.n_2.a, b1.b_2.l), titleColor, 0L, null, null, 0L, null, 0L,
                    0, false, 0, 0, titleStyle, composer, 0, 0, 65528
                )
                z2_2.i(
                    onHeaderAction, boxScope.a(b1.n_2.a, b1.b_2.n), false, null, null, null,
                    ModelSheetLambdas.headerButtonContent, composer, 805306368, 508
                )
                composerImpl.p(true)
                x.b_2.b(androidx.compose.foundation.layout.c_2.f(b1.n_2.a, 10f), composer)
                // A blank modelId, meaning empty or whitespace only, adds the hint and an 8 gap
                // under the header. A non-blank id adds nothing here.
                if (modelId.isBlank()) {
                    composerImpl.V(-1870284390)
                    val hint = i8.g_2.M(R.string.aux_model_not_set_hint, composer)
                    val hintStyle = (composerImpl.k(typographyLocal) as h7_2).l
                    val hintColor = (composerImpl.k(colorsLocal) as m0.u0_2).s
                    d7_2.b(
                        hint, androidx.compose.foundation.layout.b_2.h(b1.n_2.a, 4f, 2f), hintColor, 0L, null, null, 0L,
                        u2.i_2(5), 0L, 0, false, 0, 0, hintStyle, composer, 48, 0, 65016
                    )
                    x.b_2.b(androidx.compose.foundation.layout.c_2.f(b1.n_2.a, 8f), composer)
                    composerImpl.p(false)
                } else {
                    composerImpl.V(-1869836564)
                    composerImpl.p(false)
                }
                val callback = payload
                // afterSelect is part of the key as well, so replacing either it or payload
                // rebuilds the selection callback.
                val callbackChanged = composerImpl.f(callback) or composerImpl.f(afterSelect)
                var onSelect = composerImpl.K()
                if (callbackChanged || onSelect == p0.k_2.a) {
                    onSelect = SelectionCallback(callback, 19, afterSelect)
                    composerImpl.f0(onSelect)
                }
                ModelPicker.modelList(
                    models, primaryValue, secondaryValue, onSelect as (Any?, Any?) -> Unit, 460f, composer, 24576
                )
                x.b_2.b(androidx.compose.foundation.layout.c_2.f(b1.n_2.a, 20f), composer)
                composerImpl.p(true)
            }
        }
    }
}
