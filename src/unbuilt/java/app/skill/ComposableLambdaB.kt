/*
 * Carries a case number and two captured values, data and callback, and on invoke dispatches to
 * one of eighteen bodies by that number. Most bodies cast p1 to the composer type and read p2 as
 * flags. Cases 9, 10, 12 and 15 read pointer, float or measure arguments instead. Case 12 builds a
 * new instance with case 11 and hands it, wrapped, to scope.t0, so those two cases work as a pair.
 * Case 10 keeps a running total in a shared Ref.FloatRef, and case 14 caches an index on its item.
 */
package app.skill

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.skill.z_2
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import app.lambda.d4_2
import app.lambda.d7_2
import app.lambda.h7_2

@Suppress("UNCHECKED_CAST")
class ComposableLambdaB : Lambda<Any?>, (Any?, Any?) -> Any? {

    /**
     * Values 0 to 16 select a case. Every other value, negative ones included, runs the else
     * branch, which expects data to be z2.q_2.
     */
    @JvmField
    val caseIndex: Int

    @JvmField
    val data: Any?

    @JvmField
    val callback: Any?

    constructor(ignored: Int, caseIndex: Int, data: Any?, callback: Any?) : super(2) {
        this.caseIndex = caseIndex
        this.data = data
        this.callback = callback
    }

    /**
     * Case 12 uses this constructor with caseIndex 11, passing its callback as data and the new
     * x.r_2 as callback.
     */
    constructor(data: Any?, caseIndex: Int, callback: Any?) : super(2) {
        this.caseIndex = caseIndex
        this.data = data
        this.callback = callback
    }

    /**
     * Fixes caseIndex at 8.
     */
    constructor(data: u.a_2, callback: Function1<*, *>) : super(2) {
        this.caseIndex = 8
        this.data = data
        this.callback = callback
    }

    /**
     * Fixes caseIndex at 4; the Boolean is never read.
     */
    constructor(ignored: Boolean, data: x.k1_2, callback: x0.a_2) : super(2) {
        this.caseIndex = 4
        this.data = data
        this.callback = callback
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val composer = p1 as p0.l_2
                AndroidCompositionLocals_androidKt.a(
                    data as z_2,
                    callback as Function2<Any?, Any?, Any?>,
                    composer,
                    p0.d_2.b0(1)
                )
                return Unit
            }
            1 -> {
                val composer = p1 as p0.l_2
                // The && short-circuits, so B() is called only when the low two bits of p2 equal
                // 2. When both hold, only P() runs.
                if (((p2 as Number).toInt() and 3) == 2 && (composer as p0.p_2).B()) {
                    composer.P()
                } else {
                    val minWidth = m0.t_2.c
                    val minHeight = m0.t_2.d
                    // c_2.a is applied to b1.n_2.a with minWidth and minHeight first, then b_2.f
                    // is applied with data.
                    val modifier = androidx.compose.foundation.layout.b_2.f(
                        androidx.compose.foundation.layout.c_2.a(b1.n_2.a, minWidth, minHeight),
                        data as x.x0_2
                    )
                    val arrangement = x.j.d
                    val alignment = b1.b_2.s
                    val content = callback as Function3<Any?, Any?, Any?, Any?>
                    val measurePolicy = x.c1_2.b(arrangement, alignment, composer, 54)
                    val impl = composer as p0.p_2
                    val compoundKeyHash = impl.P
                    val localMap = impl.m()
                    val materialized = b1.a_2.c(modifier, composer)
                    val nodeFactory = a2.k_2.b
                    // Emits the layout node and applies its measure policy, locals and modifier
                    impl.Z()
                    if (impl.O) {
                        impl.l(nodeFactory)
                    } else {
                        impl.i0()
                    }
                    p0.d_2.X(measurePolicy, composer, a2.k_2.f)
                    p0.d_2.X(localMap, composer, a2.k_2.e)
                    val setCompositeKeyHash = a2.k_2.g
                    if (impl.O || impl.K() != compoundKeyHash) {
                        p0.z0_2.o(compoundKeyHash, impl, compoundKeyHash, setCompositeKeyHash)
                    }
                    p0.d_2.X(materialized, composer, a2.k_2.d)
                    // Content gets x.f1_2.a as scope and 6 as flags.
                    content.invoke(x.f1_2.a, composer, 6)
                    impl.p(true)
                }
                return Unit
            }
            2 -> {
                val composer = p1 as p0.l_2
                if (((p2 as Number).toInt() and 3) == 2 && (composer as p0.p_2).B()) {
                    composer.P()
                } else {
                    // Only field b of the m0.g2_2 in data is passed on, with o0.n_2.e and 48 as
                    // flags.
                    m0.m2_2.c((data as m0.g2_2).b, o0.n_2.e, callback as x0.a_2, composer, 48)
                }
                return Unit
            }
            3 -> {
                val composer = p1 as p0.l_2
                if (((p2 as Number).toInt() and 3) == 2 && (composer as p0.p_2).B()) {
                    composer.P()
                } else {
                    d7_2.a((data as h7_2).j, callback as x0.a_2, composer, 0)
                }
                return Unit
            }
            4 -> {
                val composer = p1 as p0.l_2
                if (((p2 as Number).toInt() and 3) == 2 && (composer as p0.p_2).B()) {
                    composer.P()
                } else {
                    val firstDimension = d4_2.b
                    val secondDimension = m0.k1_2.b
                    val baseModifier = b1.n_2.a
                    // c_2.o is applied with both dimensions and 10, then .f appends b1.n_2.a
                    // itself, and x.n1_2.a then adds data.
                    val modifier = x.n1_2.a(
                        androidx.compose.foundation.layout.c_2.o(baseModifier, firstDimension, secondDimension, 10)
                            .f(baseModifier),
                        data as x.k1_2
                    )
                    val content = callback as x0.a_2
                    val measurePolicy = x.s_2.a(x.j.c, b1.b_2.u, composer, 0)
                    val impl = composer as p0.p_2
                    val compoundKeyHash = impl.P
                    val localMap = impl.m()
                    val materialized = b1.a_2.c(modifier, composer)
                    val nodeFactory = a2.k_2.b
                    // Emits the layout node and applies its measure policy, locals and modifier
                    impl.Z()
                    if (impl.O) {
                        impl.l(nodeFactory)
                    } else {
                        impl.i0()
                    }
                    p0.d_2.X(measurePolicy, composer, a2.k_2.f)
                    p0.d_2.X(localMap, composer, a2.k_2.e)
                    val setCompositeKeyHash = a2.k_2.g
                    if (impl.O || impl.K() != compoundKeyHash) {
                        p0.z0_2.o(compoundKeyHash, impl, compoundKeyHash, setCompositeKeyHash)
                    }
                    p0.d_2.X(materialized, composer, a2.k_2.d)
                    content.invoke(x.u_2.a, composer, 6)
                    impl.p(true)
                }
                return Unit
            }
            5 -> {
                val composer = p1 as p0.l_2
                // Cases 5, 6 and 7 ignore p2 and pass a value from p0.d_2.b0 in its place.
                i8.g_2.a(data as b1.q_2, callback as Function1<Any?, Any?>, composer, p0.d_2.b0(1))
                return Unit
            }
            6 -> {
                val composer = p1 as p0.l_2
                (data as u.e_2).a(callback as u.a_2, composer, p0.d_2.b0(1))
                return Unit
            }
            7 -> {
                val composer = p1 as p0.l_2
                u.k_2.a(data as u.a_2, callback as x0.a_2, composer, p0.d_2.b0(385))
                return Unit
            }
            8 -> {
                val composer = p1 as p0.l_2
                if (((p2 as Number).toInt() and 3) == 2 && (composer as p0.p_2).B()) {
                    composer.P()
                } else {
                    val target = data as u.a_2
                    // Unlike case 7, callback is not passed directly. d0.c2 combines it with
                    // target, and x0.f_2.b wraps the result under key 1156688164, with 384 as
                    // flags.
                    u.k_2.a(
                        target,
                        x0.f_2.b(1156688164, d0.c2(target, callback as Function1<Any?, Any?>), composer),
                        composer,
                        384
                    )
                }
                return Unit
            }
            9 -> {
                val change = p1 as u1.q_2
                val offset = (p2 as h1.c_2).a_3
                // s1.c_2.i runs before the channel is read, so it runs even when the channel is
                // null.
                s1.c_2.i(data as v1.c_2, change)
                val channel = (callback as v.e0_2).B
                if (channel != null) {
                    // trySend does not suspend, and its result is not checked here.
                    channel.trySend(v.o_2(offset))
                }
                return Unit
            }
            10 -> {
                val value = (p1 as Number).toFloat()
                val consumed = data as Ref.FloatRef
                val previous = consumed.element
                // data keeps the total passed so far. With element 4 and value 10, callback's a
                // gets 6. If it returns 5, the element becomes 9, and the next call measures from
                // 9.
                consumed.element = (callback as v.t0_2).a(value - previous) + previous
                return Unit
            }
            11 -> {
                val composer = p1 as p0.l_2
                // In instances made by case 12, data is the content and callback is the x.r_2
                // scope.
                if (((p2 as Number).toInt() and 3) == 2 && (composer as p0.p_2).B()) {
                    composer.P()
                } else {
                    (data as x0.a_2).invoke(callback as x.r_2, composer, 0)
                }
                return Unit
            }
            12 -> {
                val scope = p1 as y1.y0_2
                val constraints = (p2 as v2.a_2).a
                val boxScope = x.r_2(scope, constraints)
                // Case 11 will invoke callback with boxScope, and x0.a_2 wraps it under key
                // -1945019079.
                val content = ComposableLambdaB(callback as x0.a_2, 11, boxScope)
                val lambda = x0.a_2(true, -1945019079, content)
                val measurables = scope.t0(Unit, lambda)
                // Unlike most cases, this returns the value from data's c, not Unit.
                return (data as y1.d0_2).c(scope, measurables, constraints)
            }
            13 -> {
                val composer = p1 as p0.l_2
                if (((p2 as Number).toInt() and 3) == 2 && (composer as p0.p_2).B()) {
                    composer.P()
                } else {
                    // A non-Boolean value in f throws ClassCastException here.
                    val value = (data as y1.r_2).f.getValue() as Boolean
                    val booleanValue: Boolean = value
                    val content = callback as Function2<Any?, Any?, Any?>
                    val impl = composer as p0.p_2
                    impl.Y(value)
                    // changed matters only on the false path, where it picks between impl.O() and
                    // the deactivation steps.
                    val changed = impl.g(booleanValue)
                    impl.V(-869707859)
                    if (booleanValue) {
                        content.invoke(impl, 0)
                    } else {
                        // A nonzero impl.k sends the message to p0.d_2.A and then throws a
                        // NullPointerException.
                        if (impl.k != 0) {
                            p0.d_2.A("No nodes can be emitted before calling dactivateToEndGroup")
                            throw NullPointerException()
                        }
                        if (!impl.O) {
                            // Skipped entirely when impl.O is true.
                            if (!changed) {
                                impl.O()
                            } else {
                                // Deactivates the nodes of the skipped group
                                val reader = impl.F
                                // g and h of the reader are taken as the group's range before
                                // d(false) and Y run on the change list. Then p0.d_2.u gets impl.r
                                // and that range, and m() is called on the reader last.
                                val groupStart = reader.g
                                val groupEnd = reader.h
                                val changeList = impl.L
                                changeList.d(false)
                                changeList.b.n.Y(q0.f_2.c)
                                p0.d_2.u(impl.r, groupStart, groupEnd)
                                impl.F.m()
                            }
                        }
                    }
                    impl.p(false)
                    // x is cleared and y set to -1 only when x is set and the reader's i equals y.
                    if (impl.x && impl.F.i == impl.y) {
                        impl.y = -1
                        impl.x = false
                    }
                    impl.p(false)
                }
                return Unit
            }
            14 -> {
                val composer = p1 as p0.l_2
                val changedFlags = (p2 as Number).toInt()
                val state = data as z.r_2
                val item = callback as z.q_2
                val key = item.a
                if ((changedFlags and 3) == 2 && (composer as p0.p_2).B()) {
                    composer.P()
                } else {
                    val provider = state.b.invoke() as y.j
                    var index = item.c
                    // Looks the index up again by key when the cached one is stale
                    if (index >= provider.c() || !provider.d(index).equals(key)) {
                        index = provider.d.b(key)
                        if (index != -1) {
                            item.c = index
                        }
                    }
                    val impl = composer as p0.p_2
                    // The two paths open groups with different keys, and each closes its group
                    // with p(false).
                    if (index != -1) {
                        impl.V(-660479623)
                        w8.e_2.a(provider, state.a, index, key, impl, 0)
                        impl.p(false)
                    } else {
                        impl.V(-660272047)
                        impl.p(false)
                    }
                    val itemChanged = impl.h(item)
                    var effect = impl.K()
                    // The effect is rebuilt as r.k_2(15, item) only when impl.h(item) is true or
                    // K() returns the p0.k_2.a marker. Otherwise the stored one is reused.
                    if (itemChanged || effect === p0.k_2.a) {
                        effect = r.k_2(15, item)
                        impl.f0(effect)
                    }
                    // Runs whether or not the key was found.
                    p0.d_2.e(key, effect as Function1<Any?, Any?>, impl)
                }
                return Unit
            }
            15 -> {
                val scope = p1 as y1.y0_2
                val constraints = (p2 as v2.a_2).a
                val measureScope = z.v_2(data as z.r_2, scope)
                // The constraints are rewrapped in v2.a_2. A result that is not y1.e0_2 throws
                // ClassCastException.
                return (callback as Function2<Any?, Any?, Any?>).invoke(measureScope, v2.a_2(constraints)) as y1.e0_2
            }
            16 -> {
                val composer = p1 as p0.l_2
                val changedFlags = (p2 as Number).toInt()
                val state = data as z.j0
                if ((changedFlags and 3) == 2 && (composer as p0.p_2).B()) {
                    composer.P()
                } else {
                    val holder = w3.b_2.e(composer)
                    // The holder is written to state.b before callback runs, so callback sees the
                    // new holder.
                    state.b.setValue(holder)
                    (callback as x0.a_2).invoke(state, composer, 0)
                }
                return Unit
            }
            else -> {
                // Any caseIndex outside 0 to 16 lands here.
                val composer = p1 as p0.l_2
                val changedFlags = (p2 as Number).toInt()
                val popup = data as z2.q_2
                if ((changedFlags and 3) == 2 && (composer as p0.p_2).B()) {
                    composer.P()
                } else {
                    val properties = z2.b_2.m
                    val modifier = h2.k_2.a(b1.n_2.a, false, properties)
                    val impl = composer as p0.p_2
                    val popupChanged = impl.h(popup)
                    var onPositioned = impl.K()
                    // Same rule as case 14: z2.g_2(popup, 1) is made when impl.h(popup) is true or
                    // K() returns p0.k_2.a.
                    if (popupChanged || onPositioned === p0.k_2.a) {
                        onPositioned = z2.g_2(popup, 1)
                        impl.f0(onPositioned)
                    }
                    val positionedModifier = androidx.compose.ui.layout.a_2.e(modifier, onPositioned as Function1<Any?, Any?>)
                    val alpha: Float
                    if (popup.canCalculatePosition) {
                        alpha = 1.0f
                    } else {
                        alpha = 0.0f
                    }
                    // With canCalculatePosition true, alpha is 1 and the modifier is kept as is.
                    // Otherwise graphics.a_2.b wraps it with alpha 0.
                    val alphaModifier = if (alpha != 1.0f)
                        androidx.compose.ui.graphics.a_2.b(positionedModifier, alpha, 0.0f, 0.0f, null, true, 126971)
                    else positionedModifier
                    // callback, cast to p0.t0_2, is captured by m0.m_2 and wrapped under key
                    // 606497925. It is invoked with 6 after the node setup.
                    val content = x0.f_2.b(606497925, m0.m_2(4, callback as p0.t0_2), impl)
                    val measurePolicy = z2.d_2.c
                    val compoundKeyHash = impl.P
                    val localMap = impl.m()
                    val materialized = b1.a_2.c(alphaModifier, impl)
                    val nodeFactory = a2.k_2.b
                    // Emits the layout node and applies its measure policy, locals and modifier
                    impl.Z()
                    if (impl.O) {
                        impl.l(nodeFactory)
                    } else {
                        impl.i0()
                    }
                    // These X calls get impl, which is the same object as composer.
                    p0.d_2.X(measurePolicy, impl, a2.k_2.f)
                    p0.d_2.X(localMap, impl, a2.k_2.e)
                    val setCompositeKeyHash = a2.k_2.g
                    if (impl.O || impl.K() != compoundKeyHash) {
                        p0.z0_2.o(compoundKeyHash, impl, compoundKeyHash, setCompositeKeyHash)
                    }
                    p0.d_2.X(materialized, impl, a2.k_2.d)
                    content.invoke(impl, 6)
                    impl.p(true)
                }
                return Unit
            }
        }
    }
}
