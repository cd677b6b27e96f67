/*
 * Runs one of several fixed blocks on a scope, chosen by kind. Every kind but 8 passes the same
 * target and two zero arguments to y1.n0_2's f, d or g helper. Kind 8 instead computes a
 * horizontal value from the scope and the target, then calls a and passes a position to the
 * target's k0.
 */
package app.flows

import androidx.compose.ui.unit.LayoutDirection

class ConfigBlock(val target: y1.o0_2, val kind: Int) : (y1.n0_2) -> Unit {

    override fun invoke(scope: y1.n0_2) {
        when (kind) {
            0 -> y1.n0_2.f(scope, target, 0, 0)
            1 -> y1.n0_2.f(scope, target, 0, 0)
            2 -> y1.n0_2.d(scope, target, 0, 0)
            3 -> y1.n0_2.d(scope, target, 0, 0)
            4 -> y1.n0_2.d(scope, target, 0, 0)
            5 -> y1.n0_2.d(scope, target, 0, 0)
            6 -> y1.n0_2.d(scope, target, 0, 0)
            7 -> y1.n0_2.f(scope, target, 0, 0)
            8 -> {
                // Outside left-to-right layouts the placeable is aligned to the right edge.
                if (scope.b() != LayoutDirection.Ltr && scope.c() != 0) {
                    // With scope.c() of 100 and target.c of 40, x is 60 and y is always 0, so
                    // i8.g_2.b receives 60 and 0. A zero scope.c() takes the else branch.
                    val x = scope.c() - target.c
                    val y = 0L.toInt()
                    val position = i8.g_2.b(x - y, y)
                    y1.n0_2.a(scope, target)
                    target.k0(v2.h_2.c(position, target.m), 0.0f, null)
                } else {
                    y1.n0_2.a(scope, target)
                    target.k0(v2.h_2.c(0L, target.m), 0.0f, null)
                }
            }
            9 -> y1.n0_2.f(scope, target, 0, 0)
            10 -> y1.n0_2.f(scope, target, 0, 0)
            11 -> y1.n0_2.g(scope, target, 0, 0)
            else -> y1.n0_2.f(scope, target, 0, 0)
        }
    }
}
