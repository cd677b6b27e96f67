/*
 * Emits one of four composable bodies chosen by slot, all sharing the text holder and onAction.
 * Each body caches its callback through K() and f0, building a StateAction, StateSetter or
 * StateValueChange only on the first pass or when the inputs it checks change. Slot 2 places a
 * text field and then a clickable add box inside a row, and the box's enabled flag and colors
 * follow the trimmed text. The secondary constructor selects the plain field branch.
 */
package app.chat3

import app.chat.FieldDecoration
import app.common.SharedContent
import app.input.StateSetter
import app.lambda.StateAction
import app.lambda.StateValueChange
import app.lambda.d7_2
import app.lambda.e2_2
import app.lambda.z2_2

/**
 * Contenido composable ligado a un texto con estado; [slot] elige la variante:
 * 0 y 1 = botones, 2 = fila con campo de texto y botón de añadir, otro = campo de texto.
 */
class ChatComposableSlot(private val onAction: (String) -> Unit, private val text: p0.t0_2<String>, private val slot: Int) : (p0.l_2, Int) -> Unit {

    /**
     * This constructor fixes slot to 3, which matches no explicit case, so it always takes the
     * else branch.
     */
    constructor(text: p0.t0_2<String>, onAction: (String) -> Unit) : this(onAction, text, 3)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: p0.l_2, changed: Int) {
        when (slot) {
            0 -> {
                // Every branch uses the same skip check: when the low changed bits equal 2 and B()
                // returns true, only P() runs.
                if ((changed and 3) == 2 && (composer as p0.p_2).B()) {
                    (composer as p0.p_2).P()
                } else {
                    val composerImpl = composer as p0.p_2
                    val actionChanged = composerImpl.f(onAction)
                    var onClick = composerImpl.K()
                    // Only onAction is compared here. The StateAction with code 1 is rebuilt when
                    // onAction changes or when the slot still holds p0.k_2.a.
                    if (actionChanged || onClick == p0.k_2.a) {
                        onClick = StateAction(onAction, text, 1)
                        composerImpl.f0(onClick)
                    }
                    z2_2.i(onClick as () -> Unit, null, false, null, null, null, ChatScreenKt.textButtonContent, composerImpl, 805306368, 510)
                }
            }
            1 -> {
                if ((changed and 3) == 2 && (composer as p0.p_2).B()) {
                    (composer as p0.p_2).P()
                } else {
                    val composerImpl = composer as p0.p_2
                    val actionChanged = composerImpl.f(onAction)
                    var onClick = composerImpl.K()
                    if (actionChanged || onClick == p0.k_2.a) {
                        // Slot 1 differs from slot 0 only in its StateAction code, 2, and in using
                        // SharedContent.textButtonContent.
                        onClick = StateAction(onAction, text, 2)
                        composerImpl.f0(onClick)
                    }
                    z2_2.i(onClick as () -> Unit, null, false, null, null, null, SharedContent.textButtonContent, composerImpl, 805306368, 510)
                }
            }
            2 -> {
                if ((changed and 3) == 2 && (composer as p0.p_2).B()) {
                    (composer as p0.p_2).P()
                } else {
                    val verticalAlignment = b1.b_2.s
                    val rowPolicy = x.c1_2.b(x.j.a, verticalAlignment, composer, 48)
                    val composerImpl = composer as p0.p_2
                    val rowKey = composerImpl.P
                    val rowLocalMap = composerImpl.m()
                    val modifier = b1.n_2.a
                    val rowMaterialized = b1.a_2.c(modifier, composer)
                    val factory = a2.k_2.b
                    // This opens the row node, and the second of the two p(true) calls at the end
                    // of this branch closes it.
                    composerImpl.Z()
                    if (composerImpl.O) {
                        composerImpl.l(factory)
                    } else {
                        composerImpl.i0()
                    }
                    val setMeasurePolicy = a2.k_2.f
                    p0.d_2.X(rowPolicy, composer, setMeasurePolicy)
                    val setLocalMap = a2.k_2.e
                    p0.d_2.X(rowLocalMap, composer, setLocalMap)
                    val setCompositeKeyHash = a2.k_2.g
                    if (composerImpl.O || composerImpl.K() != rowKey) {
                        p0.z0_2.o(rowKey, composerImpl, rowKey, setCompositeKeyHash)
                    }
                    val setModifier = a2.k_2.d
                    p0.d_2.X(rowMaterialized, composer, setModifier)

                    val value = text.value
                    val fieldModifier = x.e1_2.a(1.0f)
                    val fieldStyle = j2.k0.a(
                        composerImpl.k(d7_2.a) as j2.k0, (composerImpl.k(m0.d1_2.a) as i1.w_2).a, u4.h_2.B(14), null,
                        o2.p_2.d, 0L, 0, 0L, null, 16777180
                    )
                    val colorSchemeLocal = m0.w0_2.a
                    // The same colorSchemeLocal supplies the cursor color here and both the
                    // background and tint colors below.
                    val cursorColor = (composerImpl.k(colorSchemeLocal) as m0.u0_2).a
                    val cursorBrush = i1.t0_2(cursorColor)
                    var onValueChange = composerImpl.K()
                    val empty = p0.k_2.a
                    // This StateSetter is guarded only by the empty-slot check, so it is built
                    // once and keeps the text holder it got on the first pass.
                    if (onValueChange == empty) {
                        onValueChange = StateSetter(5, text)
                        composerImpl.f0(onValueChange)
                    }
                    d0.n_2.a(
                        value, onValueChange as (String) -> Unit, fieldModifier, false, fieldStyle, null, null, true, 0, 0, null, null, null, cursorBrush,
                        x0.f_2.b(-1176443901, FieldDecoration(4, text), composer), composer, 100663344, 196608, 16088
                    )
                    x.b_2.b(androidx.compose.foundation.layout.c_2.p(modifier, 8f), composer)

                    // El botón de añadir solo se activa con texto no vacío tras recortar espacios.
                    val canAdd = text.value.trim().length > 0
                    // For example, "  " trims to empty, so canAdd is false, while " a " trims to
                    // "a", so canAdd is true.
                    val buttonModifier = a.a_2.k(androidx.compose.foundation.layout.c_2.l(modifier, 28f), c0.e_2.a)
                    val background: Long
                    if (canAdd) {
                        // Each color branch sits between its own V call and p(false). The enabled
                        // path uses scheme color a, and the disabled path passes q with 0.18f to
                        // i1.w_2.b.
                        composerImpl.V(-912462419)
                        background = (composerImpl.k(colorSchemeLocal) as m0.u0_2).a
                        composerImpl.p(false)
                    } else {
                        composerImpl.V(-912459815)
                        background = i1.w_2.b(0.18f, (composerImpl.k(colorSchemeLocal) as m0.u0_2).q)
                        composerImpl.p(false)
                    }
                    val backgroundModifier = androidx.compose.foundation.a_2.b(buttonModifier, background, i1.m0_2.a)
                    val actionChanged = composerImpl.f(onAction)
                    var onAdd = composerImpl.K()
                    if (actionChanged || onAdd == empty) {
                        onAdd = StateAction(onAction, text, 4)
                        composerImpl.f0(onAdd)
                    }
                    // onAdd, a StateAction with code 4 that is rebuilt only when onAction changes,
                    // reaches the box through this call together with canAdd.
                    val clickableModifier = androidx.compose.foundation.a_2.f(backgroundModifier, canAdd, null, onAdd as () -> Unit, 6)
                    val boxPolicy = x.n_2.e(b1.b_2.m, false)
                    val boxKey = composerImpl.P
                    val boxLocalMap = composerImpl.m()
                    val boxMaterialized = b1.a_2.c(clickableModifier, composer)
                    // This opens the add box inside the row, reusing the row's factory and
                    // setters; the first of the two closing p(true) calls below ends it.
                    composerImpl.Z()
                    if (composerImpl.O) {
                        composerImpl.l(factory)
                    } else {
                        composerImpl.i0()
                    }
                    p0.d_2.X(boxPolicy, composer, setMeasurePolicy)
                    p0.d_2.X(boxLocalMap, composer, setLocalMap)
                    if (composerImpl.O || composerImpl.K() != boxKey) {
                        p0.z0_2.o(boxKey, composerImpl, boxKey, setCompositeKeyHash)
                    }
                    p0.d_2.X(boxMaterialized, composer, setModifier)
                    val icon = a.a_2.w()
                    val iconModifier = androidx.compose.foundation.layout.c_2.l(modifier, 16f)
                    val tint: Long
                    if (canAdd) {
                        // The tint follows the same split as the background: color b when canAdd
                        // is true, and q passed with 0.5f to i1.w_2.b when it is false.
                        composerImpl.V(-883806283)
                        tint = (composerImpl.k(colorSchemeLocal) as m0.u0_2).b
                        composerImpl.p(false)
                    } else {
                        composerImpl.V(-883803746)
                        tint = i1.w_2.b(0.5f, (composerImpl.k(colorSchemeLocal) as m0.u0_2).q)
                        composerImpl.p(false)
                    }
                    e2_2.b(icon, "add", iconModifier, tint, composer, 432, 0)
                    // The first p(true) closes the box and the next one closes the row; dropping
                    // either call leaves one of those nodes open.
                    composerImpl.p(true)
                    composerImpl.p(true)
                }
            }
            else -> {
                if ((changed and 3) == 2 && (composer as p0.p_2).B()) {
                    (composer as p0.p_2).P()
                } else {
                    val value = text.value
                    val fieldModifier = androidx.compose.foundation.layout.c_2.d(b1.n_2.a, 1.0f)
                    val textStyleLocal = d7_2.a
                    val composerImpl = composer as p0.p_2
                    val fieldStyle = j2.k0.a(
                        composerImpl.k(textStyleLocal) as j2.k0, (composerImpl.k(m0.d1_2.a) as i1.w_2).a, u4.h_2.B(14), null, null,
                        0L, 0, u4.h_2.B(20), null, 16646140
                    )
                    val cursorColor = (composerImpl.k(m0.w0_2.a) as m0.u0_2).a
                    val cursorBrush = i1.t0_2(cursorColor)
                    val textChanged = composerImpl.f(text)
                    // The or runs both f calls every pass, and the StateValueChange with code 4 is
                    // rebuilt when either text or onAction changes.
                    val inputsChanged = textChanged or composerImpl.f(onAction)
                    var onValueChange = composerImpl.K()
                    if (inputsChanged || onValueChange == p0.k_2.a) {
                        onValueChange = StateValueChange(onAction, text, 4)
                        composerImpl.f0(onValueChange)
                    }
                    d0.n_2.a(
                        value, onValueChange as (String) -> Unit, fieldModifier, false, fieldStyle, null, null, false, 5, 2, null, null, null, cursorBrush,
                        null, composerImpl, 805306752, 6, 47576
                    )
                }
            }
        }
    }
}
