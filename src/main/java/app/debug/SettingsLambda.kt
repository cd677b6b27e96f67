package app.debug

import com.jaltaRix.carter.R
// Not in the tree: the kinds that use these imports stand in comments.
/*
import common.StateCallback
import controls.ControlComposables
import endpoint.EndpointAction
import endpoint.EndpointFields
import endpoint.EndpointSetter
import extras.ExtraComposables
*/
import forms.FormAction
/*
import forms.FormComposables
*/
import app.lambda.d1_2
import app.lambda.d7_2
import app.lambda.e2_2
import app.lambda.h7_2
import app.lambda.i7_2
import app.lambda.o4_2
import app.lambda.w0_2
import app.lambda.z2_2
/*
import app.lambda.z1_2
*/
import mcp.McpTransport
/*
import overlay.OverlayComposables
*/
import app.chat.tasks.z0_2
import provider.ProviderType
import app.layout2.c1_2
import i1.*
import m0.*
import o1.*
import o0.f
import j2.*
import p0.*

/**
 * Composable contents and callbacks of the settings screens, selected by [kind]
 * and bound to the one [state] they read or update.
 */
class SettingsLambda(@JvmField val kind: Int, @JvmField val state: p0.t0_2<Any?>) : Function2<Any?, Any?, Any?> {
    /**
     * The casts depend on kind. Kind 12 expects a String and a Boolean, and every other kind
     * expects a p0.l_2 and an Int; any other argument throws. The result is always Unit, including
     * after the early returns.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            // Kept in a comment: kinds 0 to 3 are button and field contents whose labels (SettingsComposables.primaryLabel,
            // secondaryLabel, inputLabel, tertiaryLabel) are not in the tree and no caller tells their text.
            /*
            0 -> {
                val composer = first as p0.l_2
                // Skip recomposition when nothing changed
                if (((second as Int) and 3) == 2) {
                    val impl = composer as p0.p_2
                    if (impl.B()) {
                        impl.P()
                        return Unit
                    }
                }
                val impl = composer as p0.p_2
                var remembered = impl.K()
                // StateAction is created only when K() yields p0.k_2.a; otherwise whatever K()
                // returned is used. Unlike kinds 4–7, 15 and 17–19, nothing here tests
                // impl.f(state), so a change of state does not by itself rebuild it.
                if (remembered === p0.k_2.a) {
                    remembered = StateAction(2, state)
                    impl.f0(remembered)
                }
                z2_2.i(remembered as () -> Unit, null, false, null, null, null, SettingsComposables.primaryLabel, impl, 805306374, 510)
            }
            1 -> {
                val composer = first as p0.l_2
                if (((second as Int) and 3) == 2) {
                    val impl = composer as p0.p_2
                    if (impl.B()) {
                        impl.P()
                        return Unit
                    }
                }
                val impl = composer as p0.p_2
                var remembered = impl.K()
                if (remembered === p0.k_2.a) {
                    remembered = StateAction(19, state)
                    impl.f0(remembered)
                }
                z2_2.i(remembered as () -> Unit, null, false, null, null, null, SettingsComposables.secondaryLabel, impl, 805306374, 510)
            }
            2 -> {
                val composer = first as p0.l_2
                if (((second as Int) and 3) == 2) {
                    val impl = composer as p0.p_2
                    if (impl.B()) {
                        impl.P()
                        return Unit
                    }
                }
                // This throws if state holds null or anything other than a String. Kinds 4, 5, 7,
                // 17 and 18 make the same cast.
                val value = state.value as String
                val fillWidth = androidx.compose.foundation.layout.c_2.d(b1.n_2.a, 1.0f)
                val impl = composer as p0.p_2
                val style = (impl.k(i7_2.a) as h7_2).l
                var remembered = impl.K()
                if (remembered === p0.k_2.a) {
                    remembered = StateSetter(2, state)
                    impl.f0(remembered)
                }
                o4_2.a(value, remembered as (String) -> Unit, fillWidth, false, style, null, SettingsComposables.inputLabel, null, null, null, false, null, null, null,
                        false, 12, 6, null, null, impl, 12583344, 905969664, 7602008)
            }
            3 -> {
                val composer = first as p0.l_2
                if (((second as Int) and 3) == 2) {
                    val impl = composer as p0.p_2
                    if (impl.B()) {
                        impl.P()
                        return Unit
                    }
                }
                val impl = composer as p0.p_2
                var remembered = impl.K()
                if (remembered === p0.k_2.a) {
                    remembered = StateAction(20, state)
                    impl.f0(remembered)
                }
                z2_2.i(remembered as () -> Unit, null, false, null, null, null, SettingsComposables.tertiaryLabel, impl, 805306374, 510)
            }
            */
            4 -> {
                val composer = first as p0.l_2
                if (((second as Int) and 3) == 2) {
                    val impl = composer as p0.p_2
                    if (impl.B()) {
                        impl.P()
                        return Unit
                    }
                }
                val value = state.value as String
                val fillWidth = androidx.compose.foundation.layout.c_2.d(b1.n_2.a, 1.0f)
                val impl = composer as p0.p_2
                // Kind 4 passes 13 and 18 through u4.h_2.B when deriving its style, while kind 5
                // passes only 16.
                val style = j2.k0.a(impl.k(d7_2.a) as j2.k0, (impl.k(d1_2.a) as i1.w_2).a, u4.h_2.B(13), null, null, 0L, 0,
                        u4.h_2.B(18), null, 16646140)
                val cursorBrush = i1.t0_2((impl.k(w0_2.a) as m0.u0_2).a)
                val changed = impl.f(state)
                var remembered = impl.K()
                // Unlike kinds 0–3, the setter is also rebuilt whenever impl.f(state) is true, not
                // only when K() yields p0.k_2.a.
                if (changed || remembered === p0.k_2.a) {
                    remembered = StateSetter(10, state)
                    impl.f0(remembered)
                }
                d0.n_2.a(value, remembered as (String) -> Unit, fillWidth, false, style, null, null, false, 7, 3, null, null, null, cursorBrush, null,
                        impl, 805306752, 6, 47576)
            }
            5 -> {
                val composer = first as p0.l_2
                if (((second as Int) and 3) == 2) {
                    val impl = composer as p0.p_2
                    if (impl.B()) {
                        impl.P()
                        return Unit
                    }
                }
                val value = state.value as String
                val fillWidth = androidx.compose.foundation.layout.c_2.d(b1.n_2.a, 1.0f)
                val impl = composer as p0.p_2
                val style = j2.k0.a(impl.k(d7_2.a) as j2.k0, (impl.k(d1_2.a) as i1.w_2).a, u4.h_2.B(16), null, null, 0L, 0, 0L,
                        null, 16777212)
                val cursorBrush = i1.t0_2((impl.k(w0_2.a) as m0.u0_2).a)
                val changed = impl.f(state)
                var remembered = impl.K()
                if (changed || remembered === p0.k_2.a) {
                    remembered = StateSetter(13, state)
                    impl.f0(remembered)
                }
                d0.n_2.a(value, remembered as (String) -> Unit, fillWidth, false, style, null, null, true, 0, 0, null, null, null, cursorBrush, null, impl,
                        100663680, 0, 48856)
            }
            // Kept in a comment: kinds 6 and 8 to 11 are buttons whose clicks (common.StateCallback 23/24/29,
            // forms.FormAction 4/5) and labels (ControlComposables, FormComposables) are not in the tree and no caller tells them.
            /*
            6 -> {
                val composer = first as p0.l_2
                if (((second as Int) and 3) == 2) {
                    val impl = composer as p0.p_2
                    if (impl.B()) {
                        impl.P()
                        return Unit
                    }
                }
                val impl = composer as p0.p_2
                val changed = impl.f(state)
                var remembered = impl.K()
                if (changed || remembered === p0.k_2.a) {
                    remembered = StateCallback(24, state)
                    impl.f0(remembered)
                }
                z2_2.i(remembered as () -> Unit, null, false, null, null, null, ControlComposables.primaryLabel, impl, 805306368, 510)
            }
            */
            7 -> {
                val composer = first as p0.l_2
                if (((second as Int) and 3) == 2) {
                    val impl = composer as p0.p_2
                    if (impl.B()) {
                        impl.P()
                        return Unit
                    }
                }
                val value = state.value as String
                val impl = composer as p0.p_2
                val changed = impl.f(state)
                var remembered = impl.K()
                if (changed || remembered === p0.k_2.a) {
                    remembered = StateSetter(19, state)
                    impl.f0(remembered)
                }
                o4_2.a(value, remembered as (String) -> Unit, null, false, null, null, null, null, null, null, false, null, null, null,
                        true, 0, 0, null, null, impl, 0, 12582912, 8257532)
            }
            // (see the comment over kind 6)
            /*
            8 -> {
                val composer = first as p0.l_2
                if (((second as Int) and 3) == 2) {
                    val impl = composer as p0.p_2
                    if (impl.B()) {
                        impl.P()
                        return Unit
                    }
                }
                val impl = composer as p0.p_2
                var remembered = impl.K()
                if (remembered === p0.k_2.a) {
                    remembered = StateCallback(23, state)
                    impl.f0(remembered)
                }
                z2_2.i(remembered as () -> Unit, null, false, null, null, null, ControlComposables.secondaryLabel, impl, 805306374, 510)
            }
            9 -> {
                val composer = first as p0.l_2
                if (((second as Int) and 3) == 2) {
                    val impl = composer as p0.p_2
                    if (impl.B()) {
                        impl.P()
                        return Unit
                    }
                }
                val impl = composer as p0.p_2
                var remembered = impl.K()
                if (remembered === p0.k_2.a) {
                    remembered = StateCallback(29, state)
                    impl.f0(remembered)
                }
                z2_2.i(remembered as () -> Unit, null, false, null, null, null, ControlComposables.tertiaryLabel, impl, 805306374, 510)
            }
            10 -> {
                val composer = first as p0.l_2
                if (((second as Int) and 3) == 2) {
                    val impl = composer as p0.p_2
                    if (impl.B()) {
                        impl.P()
                        return Unit
                    }
                }
                val impl = composer as p0.p_2
                var remembered = impl.K()
                if (remembered === p0.k_2.a) {
                    remembered = FormAction(4, state)
                    impl.f0(remembered)
                }
                z2_2.i(remembered as () -> Unit, null, false, null, null, null, FormComposables.primaryLabel, impl, 805306374, 510)
            }
            11 -> {
                val composer = first as p0.l_2
                if (((second as Int) and 3) == 2) {
                    val impl = composer as p0.p_2
                    if (impl.B()) {
                        impl.P()
                        return Unit
                    }
                }
                val impl = composer as p0.p_2
                var remembered = impl.K()
                if (remembered === p0.k_2.a) {
                    remembered = FormAction(5, state)
                    impl.f0(remembered)
                }
                z2_2.i(remembered as () -> Unit, null, false, null, null, null, FormComposables.secondaryLabel, impl, 805306374, 510)
            }
            */
            12 -> {
                val code = first as String
                val enabled = second as Boolean
                // The callback is optional. When state holds null nothing runs and Unit is
                // returned. The callback's own result is dropped, and a state holding anything
                // other than a function of this shape throws.
                val callback = state.value as ((String, Boolean) -> Any?)?
                if (callback != null) {
                    callback.invoke(code, enabled)
                }
            }
            13 -> {
                val composer = first as p0.l_2
                if (((second as Int) and 3) == 2) {
                    val impl = composer as p0.p_2
                    if (impl.B()) {
                        impl.P()
                        return Unit
                    }
                }
                // Only McpTransport.SSE selects the "/sse" hint. Every other transport, and a null
                // value, falls through to the "/mcp" one.
                d7_2.b(if (state.value == McpTransport.SSE) "http://host:port/sse" else "http://host:port/mcp", null,
                        0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            }
            14 -> {
                val composer = first as p0.l_2
                if (((second as Int) and 3) == 2) {
                    val impl = composer as p0.p_2
                    if (impl.B()) {
                        impl.P()
                        return Unit
                    }
                }
                // A true state picks the Filled.VisibilityOff vector with the hide text, and false
                // picks s1.c_2.A() with the show text. Both reads cast to Boolean, so a null or
                // non-Boolean state throws.
                var icon: o1.f_2?
                if (state.value as Boolean) {
                    // Built once, then cached
                    icon = u4.h_2.g
                    // The vector is stored in u4.h_2.g only after builder.b() returns, so a call
                    // that throws part-way leaves the field null and the next call builds it
                    // again.
                    if (icon == null) {
                        val builder = o1.e_2("Filled.VisibilityOff", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fillType = o1.i0.a
                        val fill = i1.t0_2(i1.w_2.b)
                        val path = o1.g_2(0)
                        path.j(12.0f, 7.0f)
                        path.e(2.76f, 0.0f, 5.0f, 2.24f, 5.0f, 5.0f)
                        path.e(0.0f, 0.65f, -0.13f, 1.26f, -0.36f, 1.83f)
                        path.i(2.92f, 2.92f)
                        path.e(1.51f, -1.26f, 2.7f, -2.89f, 3.43f, -4.75f)
                        path.e(-1.73f, -4.39f, -6.0f, -7.5f, -11.0f, -7.5f)
                        path.e(-1.4f, 0.0f, -2.74f, 0.25f, -3.98f, 0.7f)
                        path.i(2.16f, 2.16f)
                        path.d(10.74f, 7.13f, 11.35f, 7.0f, 12.0f, 7.0f)
                        path.c()
                        path.j(2.0f, 4.27f)
                        path.i(2.28f, 2.28f)
                        path.i(0.46f, 0.46f)
                        path.d(3.08f, 8.3f, 1.78f, 10.02f, 1.0f, 12.0f)
                        path.e(1.73f, 4.39f, 6.0f, 7.5f, 11.0f, 7.5f)
                        path.e(1.55f, 0.0f, 3.03f, -0.3f, 4.38f, -0.84f)
                        path.i(0.42f, 0.42f)
                        path.h(19.73f, 22.0f)
                        path.h(21.0f, 20.73f)
                        path.h(3.27f, 3.0f)
                        path.h(2.0f, 4.27f)
                        path.c()
                        path.j(7.53f, 9.8f)
                        path.i(1.55f, 1.55f)
                        path.e(-0.05f, 0.21f, -0.08f, 0.43f, -0.08f, 0.65f)
                        path.e(0.0f, 1.66f, 1.34f, 3.0f, 3.0f, 3.0f)
                        path.e(0.22f, 0.0f, 0.44f, -0.03f, 0.65f, -0.08f)
                        path.i(1.55f, 1.55f)
                        path.e(-0.67f, 0.33f, -1.41f, 0.53f, -2.2f, 0.53f)
                        path.e(-2.76f, 0.0f, -5.0f, -2.24f, -5.0f, -5.0f)
                        path.e(0.0f, -0.79f, 0.2f, -1.53f, 0.53f, -2.2f)
                        path.c()
                        path.j(11.84f, 9.02f)
                        path.i(3.15f, 3.15f)
                        path.i(0.02f, -0.16f)
                        path.e(0.0f, -1.66f, -1.34f, -3.0f, -3.0f, -3.0f)
                        path.i(-0.17f, 0.01f)
                        path.c()
                        o1.e_2.a(builder, path.c, fill)
                        icon = builder.b()
                        u4.h_2.g = icon
                    }
                } else {
                    icon = s1.c_2.A()
                }
                val impl: p0.p_2
                val textRes: Int
                val groupKey: Int
                if (state.value as Boolean) {
                    impl = composer as p0.p_2
                    textRes = R.string.common_hide
                    groupKey = 241411337
                } else {
                    impl = composer as p0.p_2
                    textRes = R.string.common_show
                    groupKey = 241412681
                }
                e2_2.b(icon, a2.g0_2.o(impl, groupKey, textRes, impl, false), null, 0L, composer, 0, 12)
            }
            15 -> {
                val composer = first as p0.l_2
                if (((second as Int) and 3) == 2) {
                    val impl = composer as p0.p_2
                    if (impl.B()) {
                        impl.P()
                        return Unit
                    }
                }
                val impl = composer as p0.p_2
                val changed = impl.f(state)
                var remembered = impl.K()
                if (changed || remembered === p0.k_2.a) {
                    remembered = FormAction(24, state)
                    impl.f0(remembered)
                }
                // The content is SettingsLambda(14, state), so its icon and text follow the same
                // state that FormAction(24, state) acts on.
                z2_2.f(remembered as () -> Unit, null, false, null, x0.f_2.b(49413157, SettingsLambda(14, state), impl), impl, 196608, 30)
            }
            16 -> {
                val composer = first as p0.l_2
                if (((second as Int) and 3) == 2) {
                    val impl = composer as p0.p_2
                    if (impl.B()) {
                        impl.P()
                        return Unit
                    }
                }
                // The outer row uses corner size 12, while each cell uses 10.
                val rounded = a.a_2.k(androidx.compose.foundation.layout.c_2.d(b1.n_2.a, 1.0f), c0.e_2.b(12))
                val impl = composer as p0.p_2
                val surface = (impl.k(w0_2.a) as m0.u0_2).r
                val rectangle = i1.m0_2.a
                val rowModifier = androidx.compose.foundation.layout.b_2.g(androidx.compose.foundation.a_2.b(rounded, surface, rectangle),
                        3)
                // Row of provider types
                val rowPolicy = c1_2.b(x.j.a, b1.b_2.r, composer, 0)
                // The key and locals are read before impl.Z(). The box below repeats the same
                // sequence: Z, then l(factory) or i0() depending on impl.O, then X with f and e,
                // the conditional z0_2.o with g, and X with d. Keep both in the same order.
                val rowKey = impl.P
                val rowLocals = impl.m()
                val rowMaterialized = b1.a_2.c(rowModifier, composer)
                val rowFactory = a2.k_2.b
                impl.Z()
                if (impl.O) {
                    impl.l(rowFactory)
                } else {
                    impl.i0()
                }
                p0.d_2.X(rowPolicy, composer, a2.k_2.f)
                p0.d_2.X(rowLocals, composer, a2.k_2.e)
                val rowSetKey = a2.k_2.g
                // z0_2.o runs when impl.O is true or when K() differs from the key read before
                // Z(); otherwise it is skipped.
                if (impl.O || impl.K() != rowKey) {
                    z0_2.o(rowKey, impl, rowKey, rowSetKey)
                }
                p0.d_2.X(rowMaterialized, composer, a2.k_2.d)
                // Every V(...) call below is followed by a p(...) call. Each per-entry V has a
                // p(false) in the same branch, this one has the p(false) after the loop, and the
                // p(true) calls follow the box and the row opened with Z(). Keep them paired when
                // adding or removing branches.
                impl.V(-1729534487)
                // There is one clickable cell per ProviderType entry, in declaration order.
                for (entry in ProviderType.entries) {
                    // A null state matches no entry, so every cell then gets the unselected
                    // background and text color.
                    val selected = state.value == entry
                    val cellShape = a.a_2.k(x.e1_2.a(1.0f), c0.e_2.b(10))
                    val background: Long
                    if (selected) {
                        impl.V(-1127139592)
                        background = (impl.k(w0_2.a) as m0.u0_2).p
                        impl.p(false)
                    } else {
                        impl.V(-1127136900)
                        impl.p(false)
                        background = i1.w_2.f
                    }
                    val cell = androidx.compose.foundation.a_2.b(cellShape, background, rectangle)
                    // Kotlin's `or` on Booleans evaluates both sides, so impl.f(state) and
                    // impl.d(entry.ordinal) are both called on every pass. Switching to `||` would
                    // skip the second call whenever the first is true.
                    val changed = impl.f(state) or impl.d(entry.ordinal)
                    var remembered = impl.K()
                    if (changed || remembered === p0.k_2.a) {
                        // Each EntryAction holds its own entry, so a cell's click refers to that
                        // cell's type, not to the last one the loop reached.
                        remembered = EntryAction(entry, 27, state)
                        impl.f0(remembered)
                    }
                    val clickableCell = androidx.compose.foundation.layout.b_2.i(androidx.compose.foundation.a_2.f(cell,
                            false, null, remembered as () -> Unit, 7), 0.0f, 8, 1)
                    // Box holding the entry's label
                    val boxPolicy = x.n_2.e(b1.b_2.m, false)
                    val boxKey = impl.P
                    val boxLocals = impl.m()
                    val boxMaterialized = b1.a_2.c(clickableCell, composer)
                    val boxFactory = a2.k_2.b
                    impl.Z()
                    if (impl.O) {
                        impl.l(boxFactory)
                    } else {
                        impl.i0()
                    }
                    p0.d_2.X(boxPolicy, composer, a2.k_2.f)
                    p0.d_2.X(boxLocals, composer, a2.k_2.e)
                    val boxSetKey = a2.k_2.g
                    if (impl.O || impl.K() != boxKey) {
                        z0_2.o(boxKey, impl, boxKey, boxSetKey)
                    }
                    p0.d_2.X(boxMaterialized, composer, a2.k_2.d)
                    val label: String
                    when (entry) {
                        ProviderType.OPENAI -> {
                            impl.V(-16589532)
                            label = i8.g_2.M(R.string.provider_type_openai, composer)
                            impl.p(false)
                        }
                        ProviderType.CLAUDE -> {
                            impl.V(-16585020)
                            label = i8.g_2.M(R.string.provider_type_claude, composer)
                            impl.p(false)
                        }
                        else -> {
                            // Only OPENAI and CLAUDE have labels. Any other ProviderType entry
                            // reaches this branch and throws NoWhenBranchMatchedException while
                            // the row is being built, so a new entry needs its own label branch
                            // here.
                            impl.V(-16592736)
                            impl.p(false)
                            throw NoWhenBranchMatchedException()
                        }
                    }
                    val textStyle = (impl.k(i7_2.a) as h7_2).k
                    val color: Long
                    if (selected) {
                        impl.V(-16577440)
                        color = (impl.k(w0_2.a) as m0.u0_2).q
                        impl.p(false)
                    } else {
                        impl.V(-16575097)
                        color = (impl.k(w0_2.a) as m0.u0_2).s
                        impl.p(false)
                    }
                    d7_2.b(label, null, color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 65530)
                    impl.p(true)
                }
                impl.p(false)
                impl.p(true)
            }
            // Kept in a comment: kinds 17 to 22 and else need endpoint.EndpointFields.EndpointField and its labels,
            // EndpointSetter 2/4, FormAction 28/29, EndpointAction 19/25/28 and the Extra/Overlay labels, none in the tree and
            // none told by a caller.
            /*
            17 -> {
                val composer = first as p0.l_2
                if (((second as Int) and 3) == 2) {
                    val impl = composer as p0.p_2
                    if (impl.B()) {
                        impl.P()
                        return Unit
                    }
                }
                val value = state.value as String
                val impl = composer as p0.p_2
                val changed = impl.f(state)
                var remembered = impl.K()
                if (changed || remembered === p0.k_2.a) {
                    remembered = EndpointSetter(2, state)
                    impl.f0(remembered)
                }
                // Kinds 17 and 18 share EndpointField and differ in the second and third
                // arguments. Kind 17 passes "" and false, and kind 18 passes "/chat/completions"
                // and true.
                EndpointFields.EndpointField(value, "", false, remembered as (String) -> Unit, false, impl, 48, 20)
            }
            18 -> {
                val composer = first as p0.l_2
                if (((second as Int) and 3) == 2) {
                    val impl = composer as p0.p_2
                    if (impl.B()) {
                        impl.P()
                        return Unit
                    }
                }
                val value = state.value as String
                val impl = composer as p0.p_2
                val changed = impl.f(state)
                var remembered = impl.K()
                if (changed || remembered === p0.k_2.a) {
                    remembered = EndpointSetter(4, state)
                    impl.f0(remembered)
                }
                EndpointFields.EndpointField(value, "/chat/completions", true, remembered as (String) -> Unit, false, impl, 432, 16)
            }
            19 -> {
                val composer = first as p0.l_2
                if (((second as Int) and 3) == 2) {
                    val impl = composer as p0.p_2
                    if (impl.B()) {
                        impl.P()
                        return Unit
                    }
                }
                val impl = composer as p0.p_2
                val changed = impl.f(state)
                var remembered = impl.K()
                if (changed || remembered === p0.k_2.a) {
                    remembered = FormAction(28, state)
                    impl.f0(remembered)
                }
                z2_2.i(remembered as () -> Unit, null, false, null, null, null, EndpointFields.primaryLabel, impl, 805306368, 510)
            }
            20 -> {
                val composer = first as p0.l_2
                if (((second as Int) and 3) == 2) {
                    val impl = composer as p0.p_2
                    if (impl.B()) {
                        impl.P()
                        return Unit
                    }
                }
                val impl = composer as p0.p_2
                var remembered = impl.K()
                if (remembered === p0.k_2.a) {
                    remembered = FormAction(29, state)
                    impl.f0(remembered)
                }
                z2_2.i(remembered as () -> Unit, null, false, null, null, null, EndpointFields.secondaryLabel, impl, 805306374, 510)
            }
            21 -> {
                val composer = first as p0.l_2
                if (((second as Int) and 3) == 2) {
                    val impl = composer as p0.p_2
                    if (impl.B()) {
                        impl.P()
                        return Unit
                    }
                }
                val impl = composer as p0.p_2
                var remembered = impl.K()
                if (remembered === p0.k_2.a) {
                    remembered = EndpointAction(19, state)
                    impl.f0(remembered)
                }
                z2_2.i(remembered as () -> Unit, null, false, null, null, null, ExtraComposables.buttonLabel, impl, 805306374, 510)
            }
            22 -> {
                val composer = first as p0.l_2
                if (((second as Int) and 3) == 2) {
                    val impl = composer as p0.p_2
                    if (impl.B()) {
                        impl.P()
                        return Unit
                    }
                }
                val impl = composer as p0.p_2
                var remembered = impl.K()
                if (remembered === p0.k_2.a) {
                    remembered = EndpointAction(25, state)
                    impl.f0(remembered)
                }
                // Kind 22 alone goes through z1_2.b with OverlayComposables.fabContent instead of
                // z2_2.i.
                z1_2.b(remembered as () -> Unit, null, null, 0L, 0L, null, OverlayComposables.fabContent, impl, 12582918, 126)
            }
            else -> {
                // Every kind outside 0–22 lands here, so an unexpected kind still shows the
                // overlay button rather than failing.
                val composer = first as p0.l_2
                if (((second as Int) and 3) == 2) {
                    val impl = composer as p0.p_2
                    if (impl.B()) {
                        impl.P()
                        return Unit
                    }
                }
                val impl = composer as p0.p_2
                var remembered = impl.K()
                if (remembered === p0.k_2.a) {
                    remembered = EndpointAction(28, state)
                    impl.f0(remembered)
                }
                z2_2.i(remembered as () -> Unit, null, false, null, null, null, OverlayComposables.buttonLabel, impl, 805306374, 510)
            }
            */
        }
        return Unit
    }
}
