/*
 * Runs one of eight branches, chosen by label, each using up to three captured values that are
 * cast to the types that branch needs, so a value of the wrong type makes the cast fail when
 * invoke runs. Every constructor passes arity 0 to Lambda, and only the label and the field order
 * differ between them. Most branches return Unit, but branch 0 returns the result of scope.i or
 * null, branch 5 returns true, and the last branch returns what y.j gives.
 */
@file:Suppress("UNCHECKED_CAST")

package app.action

import app.action.k_2
import app.widget.j1_2
import app.widget.k0
import app.widget.m0_2
import app.widget.p0_2
import app.widget.s0_2
import app.widget.w0_2
import android.view.View
import app.skill.c0_2
import app.skill.d3_2
import i1.t_2
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import l1.b_2
import app.lambda.i3_2
import app.lambda.l3_2
import app.lambda.t5_2
import app.lambda.u5_2
import java.util.NoSuchElementException
import v.z1_2
import y.u_2
import z.w_2

class DeferredActionLambda : Lambda<Any?>,
    Function0<Any?> {
    /**
     * Set once by a constructor. 0 and 2 come from the dedicated constructors, and the general
     * constructor accepts any value; anything outside 0 to 7 falls to the else branch in invoke.
     */
    val label: Int
    val firstArg: Any?
    val secondArg: Any?
    val thirdArg: Any?

    constructor(
        firstArg: k_2,
        secondArg: j1_2,
        thirdArg: Function0<Any?>
    ) : super(0) {
        this.label = 0
        this.firstArg = firstArg
        this.secondArg = secondArg
        this.thirdArg = thirdArg
    }

    constructor(
        coordinator: j1_2,
        canvas: t_2,
        layer: b_2
    ) : super(0) {
        this.label = 2
        // The fields are filled crosswise here: the coordinator goes into secondArg and the canvas
        // into firstArg, which is the order branch 2 expects when it casts them.
        this.secondArg = coordinator
        this.firstArg = canvas
        this.thirdArg = layer
    }

    /**
     * The label is not checked, so the caller must pass fields whose types match the casts of the
     * branch that label selects.
     */
    constructor(
        firstArg: Any?,
        secondArg: Any?,
        thirdArg: Any?,
        label: Int
    ) : super(0) {
        this.label = label
        this.firstArg = firstArg
        this.secondArg = secondArg
        this.thirdArg = thirdArg
    }

    override fun invoke(): Any? {
        val firstArg = this.firstArg
        val secondArg = this.secondArg
        val thirdArg = this.thirdArg
        when (label) {
            0 -> {
                val result = firstArg as k_2
                // A null result from I0 ends this branch with null before the placement check
                // below can throw.
                val scope = k_2.I0(
                    result,
                    secondArg as j1_2,
                    thirdArg as Function0<Any?>
                )
                if (scope == null) {
                    return null
                }
                val layout = result.v
                // check throws IllegalStateException with this message whenever v2.j.a reports
                // that layout.C equals 0L, so this path needs a non-zero C.
                check(!v2.j.a(layout.C, 0L)) {
                    "Expected BringIntoViewRequester to not be used before parents are placed."
                }
                // Flipping the sign bits of both packed coordinates negates the offset.
                return scope.i(
                    layout.M0(scope, layout.C) xor -0x7FFFFFFF80000000L
                )
            }

            // Works in passes over the children that app.collect.F.a.v() returns: it saves and
            // resets each p, clears y.d, runs A0().a() with the lookahead flag set, then handles
            // the children whose p was not set again, and finally copies d into e.
            1 -> {
                val layoutDelegate = thirdArg as s0_2
                val s0 = firstArg as p0_2
                val intrinsicsMeasureScope = app.collect.F
                // j is reset to 0 before any child is touched.
                intrinsicsMeasureScope.j = 0
                val children = intrinsicsMeasureScope.a.v()
                val childCount = children.h
                if (childCount > 0) {
                    val content = children.c
                    var index = 0
                    do {
                        // Throws NullPointerException if any child's F.s is null. Each child's old
                        // p moves to o, p becomes Int.MAX_VALUE, and a q of 2 becomes 3.
                        val aligned = (content[index] as k0).F.s!!
                        aligned.o = aligned.p
                        aligned.p = Int.MAX_VALUE
                        if (aligned.q == 2) {
                            aligned.q = 3
                        }
                    } while (++index < childCount)
                }

                // Both names refer to the same object, a, so every later pass iterates whatever
                // its v() returns at that moment.
                val osolRoot = intrinsicsMeasureScope.a
                val layoutNode = intrinsicsMeasureScope.a

                val rootChildren = osolRoot.v()
                val rootChildCount = rootChildren.h
                if (rootChildCount > 0) {
                    val content = rootChildren.c
                    var index = 0
                    do {
                        val aligned = (content[index] as k0).F.s!!
                        aligned.y.d = false
                    } while (++index < rootChildCount)
                }

                // p_3 is copied into every child's non-null P0() only while S exists. It is reset
                // to false after A0().a() only if S is non-null then, so when S becomes null in
                // between, the children keep the copied value.
                val lookahead = s0.l().S
                if (lookahead != null) {
                    val placingForAlignment = lookahead.p_3
                    val childList = layoutDelegate.a.n() as r0.a_2
                    val count = childList.c.h
                    for (index in 0 until count) {
                        val childLookahead = ((childList.get(index) as k0).E.d as j1_2).P0()
                        if (childLookahead != null) {
                            childLookahead.p_3 = placingForAlignment
                        }
                    }
                }

                (secondArg as w0_2).A0().a()
                if (s0.l().S != null) {
                    val childList = layoutDelegate.a.n() as r0.a_2
                    val count = childList.c.h
                    for (index in 0 until count) {
                        val childLookahead = ((childList.get(index) as k0).E.d as j1_2).P0()
                        if (childLookahead != null) {
                            childLookahead.p_3 = false
                        }
                    }
                }

                val placedChildren = layoutNode.v()
                val placedCount = placedChildren.h
                if (placedCount > 0) {
                    val content = placedChildren.c
                    var index = 0
                    do {
                        val aligned = (content[index] as k0).F.s!!
                        // Example: a child with p = 5 gets o = 5 and p = MAX_VALUE. If A0().a()
                        // sets p back to 5, v0 is skipped; if p stays MAX_VALUE, v0 runs. A child
                        // whose p was already MAX_VALUE has o equal to p and is skipped.
                        if (aligned.o != aligned.p && aligned.p == Int.MAX_VALUE) {
                            aligned.v0()
                        }
                    } while (++index < placedCount)
                }

                val finishedChildren = layoutNode.v()
                val finishedCount = finishedChildren.h
                if (finishedCount > 0) {
                    val content = finishedChildren.c
                    var index = 0
                    do {
                        val aligned = (content[index] as k0).F.s!!
                        val alignmentLines = aligned.y
                        // The d flags that were cleared in the second pass, and possibly set again
                        // during A0().a(), are copied into e.
                        alignmentLines.e = alignmentLines.d
                    } while (++index < finishedCount)
                }

                return Unit
            }

            2 -> {
                val coordinator = secondArg as j1_2
                coordinator.L0(
                    firstArg as t_2,
                    thirdArg as b_2
                )
                return Unit
            }

            3 -> {
                // The same view loses two registrations: the attach-state listener in secondArg,
                // and the d3_2 listener removed from the collection that u4.h_2.x returns.
                val view: View = firstArg as b2.a_2
                view.removeOnAttachStateChangeListener(
                    secondArg as c0_2
                )
                val listener = thirdArg as d3_2
                u4.h_2.x(view).a.remove(listener)
                return Unit
            }

            // A launch happens only when state.b.d returns true for u5_2.Hidden. l3_2, holding the
            // callback from thirdArg, is registered with invokeOnCompletion, so it runs once the
            // job ends, whether it completes, fails or is cancelled.
            4 -> {
                val state = firstArg as t5_2
                if (state.b.d.invoke(
                        u5_2.Hidden
                    ) as Boolean
                ) {
                    (secondArg as m7.c_2).launch(
                        block = i3_2(
                            state,
                            null,
                            3
                        )
                    ).invokeOnCompletion(l3_2(state, thirdArg as Function0<Any?>, 0))
                }
                return Unit
            }

            // The test reads the state in firstArg, but i3_2 receives thirdArg, so these can be
            // two different objects.
            5 -> {
                if ((firstArg as t5_2).b.d.invoke(
                        u5_2.Expanded
                    ) as Boolean
                ) {
                    (secondArg as m7.c_2).launch(
                        block = i3_2(
                            thirdArg as t5_2,
                            null,
                            4
                        )
                    )
                }
                // true is returned whether or not the launch took place.
                return true
            }

            6 -> {
                // The result is handed back through the ObjectRef rather than the return value, so
                // the caller reads element after invoke returns.
                val result = firstArg as Ref.ObjectRef<Any?>
                val shape = (secondArg as t.h_2).y
                val drawScope = thirdArg as m0_2
                result.element = shape.e(
                    drawScope.c.d(),
                    drawScope.layoutDirection,
                    drawScope
                )
                return Unit
            }

            // Entries are taken from the end of the vector. Each one whose bounds are null or
            // accepted by K0 against node.C is removed and resumed with Unit, and the first
            // rejected entry stops the loop and stays queued together with every entry below it.
            // Example: in [A, B, C], C has null bounds and B is rejected, so only C is resumed.
            // After the loop, z1_2.e is set from I0.
            7 -> {
                val node = firstArg as v.i_2
                val requests = node.y
                while (true) {
                    val vector = requests.a
                    if (!vector.m()) {
                        break
                    }
                    if (vector.l()) {
                        throw NoSuchElementException("MutableVector is empty.")
                    }
                    val last = vector.h - 1
                    val bounds = (vector.c[last] as v.h_2).a_3.invoke() as h1.d_2?
                    if (bounds != null && !node.K0(bounds, node.C)) {
                        break
                    }
                    (vector.o(vector.h - 1) as v.h_2).b.resumeWith(Result.success(Unit))
                }
                // B is cleared only when J0 yields a non-null target that K0 accepts.
                if (node.B) {
                    val pendingTarget = node.J0()
                    if (pendingTarget != null && node.K0(
                            pendingTarget,
                            node.C
                        )
                    ) {
                        node.B = false
                    }
                }
                (secondArg as z1_2).e =
                    v.i_2.I0(
                        node,
                        thirdArg as v.d_2
                    )
                return Unit
            }

            else -> {
                // Both values are read at call time, so each invoke combines the current contents
                // of firstArg and owner.d.e.
                val value = (firstArg as p0.a0_2).value as y.g_2
                val owner = secondArg as u_2
                val combined = c8.j((owner.d.e as w_2).value as b7.g_2, value)
                return y.j(
                    owner,
                    value,
                    thirdArg as y.c_2,
                    combined
                )
            }
        }
    }
}
