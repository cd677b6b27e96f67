/*
 * Emits one piece of composable content, chosen by the integer variant, through the composer
 * passed to invoke. Each call first checks the scope type and the change flags, and it may return
 * after calling only P(). Otherwise a when on variant passes a resource string to d7_2.b, in most
 * cases through the private label helper. Cases 1, 5, 6, 7 and 17 call d7_2.b directly so they can
 * supply extra arguments. Case 8 calls x.b_2.b instead.
 */
package app.assistant.editor

import app.chat.n_2
import com.jaltaRix.carter.R
import g6.e0_2
import app.lambda.d7_2
import app.lambda.h7_2
import app.lambda.i7_2
import app.lambda.u0_2
import app.lambda.w0_2
import o2.k_2
import app.chat.tasks.l_2
import app.chat.tasks.p_2
import app.layout2.e1_2
import m0.*
import p0.*
import o2.*

// Text content for buttons and lazy list items, chosen by [variant].
class ButtonContent(@JvmField val variant: Int) : v6.f_2 {

    // Both composer and changed are cast without a check, so a value of any other type throws
    // ClassCastException before anything is emitted.
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val composerState = composer as l_2
        val flags = changed as Int
        // Cases 8 and 17 are lazy list items; every other case is button content.
        if (variant == 8 || variant == 17) scope as y.c_2 else scope as e1_2
        // This test passes only when bit 0x10 is set and bit 0x01 is clear. For example, flags 16
        // gives 16 and passes, while flags 17 gives 17 and fails. B() must also return true for
        // the early return to happen.
        if ((flags and 0x11) == 16 && (composerState as p_2).B()) {
            composerState.P()
            return e0_2.a
        }
        // Several variants map to the same string; for example, 10, 12, 14, 16 and 19 all give
        // cancel. Any value outside 0 to 28, including negatives, falls through to action_save.
        when (variant) {
            0 -> label(i8.g_2.M(R.string.manage, composerState), composerState)
            // Unlike label, this case passes a third argument, read from the composer through
            // k(w0_2.a).
            1 -> d7_2.b(
                i8.g_2.M(R.string.delete, composerState), null,
                ((composerState as p_2).k(w0_2.a) as u0_2).w, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                composerState, 0, 0, 131066
            )
            2 -> label(i8.g_2.M(R.string.action_save, composerState), composerState)
            3 -> label(i8.g_2.M(R.string.skill_pick_or_crop, composerState), composerState)
            4 -> label(i8.g_2.M(R.string.background_pick_image, composerState), composerState)
            5 -> d7_2.b(
                i8.g_2.M(R.string.tool_reject, composerState), null, 0L, u4.h_2.B(12), null, null, 0L, null, 0L, 0,
                false, 0, 0, null, composerState, 3072, 0, 131062
            )
            6 -> d7_2.b(
                i8.g_2.M(R.string.tool_approve, composerState), null, 0L, u4.h_2.B(12), k_2.n, null, 0L, null, 0L,
                0, false, 0, 0, null, composerState, 199680, 0, 131030
            )
            7 -> d7_2.b(
                i8.g_2.M(R.string.clarify_submit, composerState), null, 0L, 0L, k_2.o, null, 0L, null, 0L, 0, false,
                0, 0, null, composerState, 196608, 0, 131038
            )
            // This is the only case that never calls d7_2.b.
            8 -> x.b_2.b(androidx.compose.foundation.layout.c_2.f(n_2.a, 1f), composerState)
            9 -> label(i8.g_2.M(R.string.permission_grant, composerState), composerState)
            10 -> label(i8.g_2.M(R.string.cancel, composerState), composerState)
            11 -> label(i8.g_2.M(R.string.ok, composerState), composerState)
            12 -> label(i8.g_2.M(R.string.cancel, composerState), composerState)
            13 -> label(i8.g_2.M(R.string.ok, composerState), composerState)
            14 -> label(i8.g_2.M(R.string.cancel, composerState), composerState)
            15 -> label(i8.g_2.M(R.string.confirm, composerState), composerState)
            16 -> label(i8.g_2.M(R.string.cancel, composerState), composerState)
            // Reads two values from the composer: field s of the w0_2.a result and field k of the
            // i7_2.a result. It also passes a modifier built from n_2.a with 12f and 8f.
            17 -> {
                val composerImpl = composerState as p_2
                d7_2.b(
                    i8.g_2.M(R.string.model_picker_no_models, composerState),
                    androidx.compose.foundation.layout.b_2.h(n_2.a, 12f, 8f),
                    (composerImpl.k(w0_2.a) as u0_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    (composerImpl.k(i7_2.a) as h7_2).k, composerState, 48, 0, 65528
                )
            }
            18 -> label(i8.g_2.M(R.string.ok, composerState), composerState)
            19 -> label(i8.g_2.M(R.string.cancel, composerState), composerState)
            // Cases 20 and 21 pass literal characters instead of string resources, and they pass
            // changed as 6 instead of 0.
            20 -> label("\u2039", composerState, 6)
            21 -> label("\u203a", composerState, 6)
            22 -> label(i8.g_2.M(R.string.ok, composerState), composerState)
            23 -> label(i8.g_2.M(R.string.manage, composerState), composerState)
            24 -> label(i8.g_2.M(R.string.tool_override_reset, composerState), composerState)
            25 -> label(i8.g_2.M(R.string.manage, composerState), composerState)
            26 -> label(i8.g_2.M(R.string.ok, composerState), composerState)
            27 -> label(i8.g_2.M(R.string.ok, composerState), composerState)
            28 -> label(i8.g_2.M(R.string.manage, composerState), composerState)
            else -> label(i8.g_2.M(R.string.action_save, composerState), composerState)
        }
        // This is the same value as the early return, so callers receive e0_2.a on both paths.
        return e0_2.a
    }

    // Plain text with every optional parameter left at its default.
    private fun label(text: String, composer: l_2, changed: Int = 0) {
        d7_2.b(text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, changed, 0, 131070)
    }
}
