/*
 * Holds three captured values and a case number, and on invoke runs one of eight bodies chosen by
 * that number, casting the captured values and both arguments to the types that body needs. The
 * constructors only store their arguments, and the first one fixes the case at 3. Every case
 * except 6 casts p1 to the composer type p0.l_2. Case 6 instead treats p1 as a float and adds to
 * the Ref.FloatRef held in f1, so its total carries over between calls.
 */
package app.skill

import app.skill.m1_2
import app.skill.r_2
import app.skill.y1_2
import app.skill.z_2
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import app.lambda.n4_2
import app.lambda.o4_2

@Suppress("UNCHECKED_CAST")
class ComposableLambdaA : Lambda<Any?>, (Any?, Any?) -> Any? {

    /**
     * Not range-checked: any value other than 0 to 6, negative ones included, runs the else
     * branch.
     */
    @JvmField
    val caseIndex: Int

    /**
     * f1, f2 and f3 are untyped, and each branch casts them, so a wrong type for the chosen case
     * fails with ClassCastException at invoke time, not at construction.
     */
    @JvmField
    val f1: Any?

    @JvmField
    val f2: Any?

    @JvmField
    val f3: Any?

    constructor(f1: h0.a1_2, f2: h0.r0_2, f3: x0.a_2) : super(2) {
        this.caseIndex = 3
        this.f1 = f1
        this.f2 = f2
        this.f3 = f3
    }

    /**
     * The fourth Int parameter is never read; only caseIndex decides the branch.
     */
    constructor(f1: Any?, f2: Any?, f3: Function<*>?, ignored: Int, caseIndex: Int) : super(2) {
        this.caseIndex = caseIndex
        this.f1 = f1
        this.f2 = f2
        this.f3 = f3
    }

    constructor(f1: Any?, f2: Any?, f3: Any?, caseIndex: Int) : super(2) {
        this.caseIndex = caseIndex
        this.f1 = f1
        this.f2 = f2
        this.f3 = f3
    }

    /**
     * Every branch returns Unit. Only cases 0, 3, 4 and 5 read p2.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val composer = p1 as p0.l_2
                // Only the low two bits of p2 are tested. For p2 = 6, 6 and 3 gives 2, so impl.B()
                // is asked, and if it is true impl.P() runs and the body is skipped. For p2 = 7
                // the bits give 3 and the body runs.
                if (((p2 as Number).toInt() and 3) == 2) {
                    val impl = composer as p0.p_2
                    if (impl.B()) {
                        impl.P()
                        return Unit
                    }
                }
                y1_2.a(f1 as z_2, f2 as m1_2, f3 as Function2<Any?, Any?, Any?>, composer, 0)
                return Unit
            }
            1 -> {
                val composer = p1 as p0.l_2
                // No flag check here: a value from p0.d_2.b0(1) is passed where case 0 passes 0.
                y1_2.a(f1 as a2.r1_2, f2 as m1_2, f3 as Function2<Any?, Any?, Any?>, composer, p0.d_2.b0(1))
                return Unit
            }
            2 -> {
                val composer = p1 as p0.l_2
                d0.f1_2.f(f1 as b1.q_2, f2 as h0.g1_2, f3 as x0.a_2, composer, p0.d_2.b0(385))
                return Unit
            }
            3 -> {
                val composer = p1 as p0.l_2
                if (((p2 as Number).toInt() and 3) == 2) {
                    val impl = composer as p0.p_2
                    if (impl.B()) {
                        impl.P()
                        return Unit
                    }
                }
                // f1 is turned into the first argument, and f2 and f3 are combined by d0.x_2, then
                // wrapped by x0.f_2.b under the fixed key 935424596. The last argument is 56.
                p0.d_2.a(
                    h0.b1_2.a.a(f1 as h0.a1_2),
                    x0.f_2.b(935424596, d0.x_2(f2 as h0.r0_2, f3 as x0.a_2), composer),
                    composer,
                    56
                )
                return Unit
            }
            4 -> {
                val composer = p1 as p0.l_2
                if (((p2 as Number).toInt() and 3) == 2) {
                    val impl = composer as p0.p_2
                    if (impl.B()) {
                        impl.P()
                        return Unit
                    }
                }
                val modifier = x6.a_2.V(
                    androidx.compose.foundation.layout.b_2.l(
                        androidx.compose.foundation.layout.b_2.i(f1 as b1.q_2, 0.0f, m0.x2_2.d, 1)
                    ),
                    f2 as t.l1_2
                )
                val content = f3 as x0.a_2
                val measurePolicy = x.s_2.a(x.j.c, b1.b_2.u, composer, 0)
                val impl = composer as p0.p_2
                val compoundKeyHash = impl.P
                val localMap = impl.m()
                val materialized = b1.a_2.c(modifier, composer)
                val nodeFactory = a2.k_2.b
                // Emits the layout node and applies its measure policy, locals and modifier
                impl.Z()
                // Exactly one of l(nodeFactory) and i0() runs, chosen by impl.O, before the X
                // calls.
                if (impl.O) {
                    impl.l(nodeFactory)
                } else {
                    impl.i0()
                }
                p0.d_2.X(measurePolicy, composer, a2.k_2.f)
                p0.d_2.X(localMap, composer, a2.k_2.e)
                val setCompositeKeyHash = a2.k_2.g
                // z0_2.o runs only when impl.O is true or impl.K() differs from the hash read
                // before Z().
                if (impl.O || impl.K() != compoundKeyHash) {
                    p0.z0_2.o(compoundKeyHash, impl, compoundKeyHash, setCompositeKeyHash)
                }
                p0.d_2.X(materialized, composer, a2.k_2.d)
                // Content runs after all three X calls, with x.u_2.a as scope and 6 as flags, and
                // impl.p(true) follows it.
                content.invoke(x.u_2.a, composer, 6)
                impl.p(true)
                return Unit
            }
            5 -> {
                val composer = p1 as p0.l_2
                if (((p2 as Number).toInt() and 3) == 2) {
                    val impl = composer as p0.p_2
                    if (impl.B()) {
                        impl.P()
                        return Unit
                    }
                }
                val modifier = androidx.compose.ui.layout.a_2.c(b1.n_2.a, "Container")
                // Passes a reference to f1's getValue() into the n4_2 block rather than a value
                // read here.
                val valueReference = r_2(0, 1, p0.t0_2::class.java, f1 as p0.t0_2, "value", "getValue()Ljava/lang/Object;")
                val padding = f2 as x.x0_2
                val defaultValue = o4_2.a
                val drawModifier = androidx.compose.ui.draw.a_2.c(modifier, n4_2(valueReference, 0, padding))
                val content = f3 as x0.a_2
                val measurePolicy = x.n_2.e(b1.b_2.c, true)
                val impl = composer as p0.p_2
                val compoundKeyHash = impl.P
                val localMap = impl.m()
                val materialized = b1.a_2.c(drawModifier, composer)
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
                // Unlike case 4, content gets only the composer and 0, with no scope.
                content.invoke(composer, 0)
                impl.p(true)
                return Unit
            }
            6 -> {
                // consumed.element is the running total. With element 10 and value 25, delta is
                // 15. It passes through scrolling.c and g, then v.l1_2.a, f and c, and that result
                // is what gets added. If the result is 12, the total becomes 22, not 25.
                val value = (p1 as Number).toFloat()
                val consumed = f1 as Ref.FloatRef
                val delta = value - consumed.element
                val scrolling = f2 as v.l1_2
                val scope = f3 as v.j1_2
                val offset = scrolling.g(scrolling.c(delta))
                val logic = scope.a
                val consumedDelta = scrolling.c(scrolling.f(v.l1_2.a(logic, logic.h, offset, 1)))
                consumed.element += consumedDelta
                return Unit
            }
            else -> {
                // Any caseIndex outside 0 to 6 lands here. p2 is ignored and b0(49) is passed.
                val composer = p1 as p0.l_2
                androidx.compose.ui.viewinterop.a_2.a(
                    f1 as Function1<Any?, Any?>,
                    f2 as b1.q_2,
                    f3 as Function1<Any?, Any?>,
                    composer,
                    p0.d_2.b0(49)
                )
                return Unit
            }
        }
    }
}
