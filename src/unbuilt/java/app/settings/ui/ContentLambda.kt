package app.settings.ui

import com.jaltaRix.carter.R
import k6.f_2
import app.lambda.d7_2
import app.lambda.e2_2
import app.lambda.h7_2
import app.lambda.i7_2
import m7.u_2
import app.chat.tasks.l_2
import app.chat.tasks.p_2
import q7.a_2
import java.io.IOException

// Shared two-argument lambda body; [kind] selects which label, icon or fold step runs.
public class ContentLambda(val kind: Int) : Function2<Any?, Any?, Any?> {

    /**
     * The argument types depend on the kind. The composer kinds need p1 as l_2 and p2 as Int, and
     * the fold kinds 4 to 6 need p2 as f_2. A null or mismatched argument fails a cast and throws.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Kinds 0 to 18 all return inside their own branch. Any other kind falls out of the when
        // and reaches the throw, which needs p2 to be an IOException; any other p2 fails that cast
        // instead.
        when (this.kind) {
            0 -> {
                val composer: l_2 = p1 as l_2
                // The as cast binds tighter than the infix and, so p2 is cast first and then
                // masked. Because || short-circuits, B() is called only when the low two bits
                // equal 2: p2 = 2 or 6 reaches B(), while 0, 1 or 3 draw at once. P() runs instead
                // of the draw only when the bits equal 2 and B() returns true.
                if ((p2 as Int and 3) != 2 || !(composer as p_2).B()) {
                    d7_2.b(
                        i8.g_2.M(
                            R.string.about_log_level_title,
                            composer
                        ),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        131070
                    )
                } else {
                    (composer as p_2).P()
                }
                return Unit
            }

            // The style is read through k(i7_2.a) only on the drawing path. With it supplied, the
            // trailing value is 65534 rather than 131070.
            1 -> {
                val composer: l_2 = p1 as l_2
                if ((p2 as Int and 3) != 2 || !(composer as p_2).B()) {
                    d7_2.b(
                        i8.g_2.M(
                            R.string.about_donate_title,
                            composer
                        ),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        ((composer as p_2).k(
                            i7_2.a
                        ) as h7_2).g,
                        composer,
                        0,
                        0,
                        65534
                    )
                } else {
                    (composer as p_2).P()
                }
                return Unit
            }

            // Kinds 2, 3 and 11 are identical, as are 13 and 15, and 16 and 17.
            2 -> {
                val composer: l_2 = p1 as l_2
                if ((p2 as Int and 3) != 2 || !(composer as p_2).B()) {
                    e2_2.b(
                        y8.j.A(),
                        i8.g_2.M(
                            R.string.back,
                            composer
                        ),
                        null,
                        0L,
                        composer,
                        0,
                        12
                    )
                } else {
                    (composer as p_2).P()
                }
                return Unit
            }

            3 -> {
                val composer: l_2 = p1 as l_2
                if ((p2 as Int and 3) != 2 || !(composer as p_2).B()) {
                    e2_2.b(
                        y8.j.A(),
                        i8.g_2.M(
                            R.string.back,
                            composer
                        ),
                        null,
                        0L,
                        composer,
                        0,
                        12
                    )
                } else {
                    (composer as p_2).P()
                }
                return Unit
            }

            4 -> {
                // Fold step: counts matching elements; a zero count yields the element itself
                val element: f_2 = p2 as f_2
                if (element is a_2) {
                    // An accumulator that is not an Int, including null, counts as 1. For example,
                    // accumulator 3 gives 4, and null gives 2. Accumulator 0 gives the element
                    // itself, so the next match sees a non-Int and returns 2.
                    val intValue: Int = (p1 as? Int) ?: 1
                    return if (intValue == 0) element else Integer.valueOf(intValue + 1)
                }
                // Elements that are not a_2 leave the accumulator as it is, whatever its type.
                return p1
            }

            5 -> {
                // Fold step: keeps the first matching element found
                var plus: a_2? = p1 as a_2?
                val element: f_2 = p2 as f_2
                // Once the accumulator holds an a_2, later elements are never examined, so the
                // earliest match wins. p1 must be null or an a_2, or the cast above fails before
                // this check runs.
                if (plus == null) {
                    if (element is a_2) {
                        plus = element
                    } else {
                        plus = null
                    }
                }
                return plus
            }

            6 -> {
                // Fold step: stores the element and the value it returns at the next free slot
                val state: u_2 = p1 as u_2
                val element: f_2 = p2 as f_2
                if (element is a_2) {
                    val element_set = state.a
                    // L runs before any slot is written. If it throws, neither array changes and d
                    // keeps its value.
                    val value = element.L(element_set)
                    val valueRef: Array<Any?> = state.b
                    // d is the next free slot, shared by both arrays. b and c must each have room
                    // at index d, or the write throws ArrayIndexOutOfBoundsException. For example,
                    // d = 2 writes b[2] and c[2] and leaves d = 3.
                    val index: Int = state.d
                    valueRef[index] = value
                    val branchRef: Array<a_2?> = state.c
                    // d is bumped before c is written, but both writes use the saved index, so the
                    // value and its element always share a slot.
                    state.d = index + 1
                    branchRef[index] = element
                }
                // The same state object comes back from every step, so one mutable holder is
                // threaded through the whole fold.
                return state
            }

            7 -> {
                val composer: l_2 = p1 as l_2
                if ((p2 as Int and 3) != 2 || !(composer as p_2).B()) {
                    d7_2.b(
                        i8.g_2.M(
                            R.string.skills_new,
                            composer
                        ),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        131070
                    )
                } else {
                    (composer as p_2).P()
                }
                return Unit
            }

            8 -> {
                val composer: l_2 = p1 as l_2
                // This is the only e2_2.b call that passes null for the text and 48 where the
                // others pass 0.
                if ((p2 as Int and 3) != 2 || !(composer as p_2).B()) {
                    e2_2.b(
                        a.a_2.w(),
                        null,
                        null,
                        0L,
                        composer,
                        48,
                        12
                    )
                } else {
                    (composer as p_2).P()
                }
                return Unit
            }

            9 -> {
                val composer: l_2 = p1 as l_2
                if ((p2 as Int and 3) != 2 || !(composer as p_2).B()) {
                    d7_2.b(
                        i8.g_2.M(
                            R.string.skills_import_url,
                            composer
                        ),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        131070
                    )
                } else {
                    (composer as p_2).P()
                }
                return Unit
            }

            10 -> {
                val composer: l_2 = p1 as l_2
                // This is the only kind that passes a literal instead of a resolved resource, so
                // the text is the same in every locale. It is also the only one passing 6 in that
                // position.
                if ((p2 as Int and 3) != 2 || !(composer as p_2).B()) {
                    d7_2.b(
                        "URL",
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        6,
                        0,
                        131070
                    )
                } else {
                    (composer as p_2).P()
                }
                return Unit
            }

            11 -> {
                val composer: l_2 = p1 as l_2
                if ((p2 as Int and 3) != 2 || !(composer as p_2).B()) {
                    e2_2.b(
                        y8.j.A(),
                        i8.g_2.M(
                            R.string.back,
                            composer
                        ),
                        null,
                        0L,
                        composer,
                        0,
                        12
                    )
                } else {
                    (composer as p_2).P()
                }
                return Unit
            }

            12 -> {
                val composer: l_2 = p1 as l_2
                if ((p2 as Int and 3) != 2 || !(composer as p_2).B()) {
                    e2_2.b(
                        a.a_2.A(),
                        i8.g_2.M(
                            R.string.edit,
                            composer
                        ),
                        null,
                        0L,
                        composer,
                        0,
                        12
                    )
                } else {
                    (composer as p_2).P()
                }
                return Unit
            }

            13 -> {
                val composer: l_2 = p1 as l_2
                if ((p2 as Int and 3) != 2 || !(composer as p_2).B()) {
                    e2_2.b(
                        u4.h_2.p(),
                        i8.g_2.M(
                            R.string.delete,
                            composer
                        ),
                        null,
                        0L,
                        composer,
                        0,
                        12
                    )
                } else {
                    (composer as p_2).P()
                }
                return Unit
            }

            14 -> {
                val composer: l_2 = p1 as l_2
                if ((p2 as Int and 3) != 2 || !(composer as p_2).B()) {
                    e2_2.b(
                        a.a_2.w(),
                        i8.g_2.M(
                            R.string.workspace_new,
                            composer
                        ),
                        null,
                        0L,
                        composer,
                        0,
                        12
                    )
                } else {
                    (composer as p_2).P()
                }
                return Unit
            }

            15 -> {
                val composer: l_2 = p1 as l_2
                if ((p2 as Int and 3) != 2 || !(composer as p_2).B()) {
                    e2_2.b(
                        u4.h_2.p(),
                        i8.g_2.M(
                            R.string.delete,
                            composer
                        ),
                        null,
                        0L,
                        composer,
                        0,
                        12
                    )
                } else {
                    (composer as p_2).P()
                }
                return Unit
            }

            16 -> {
                val composer: l_2 = p1 as l_2
                if ((p2 as Int and 3) != 2 || !(composer as p_2).B()) {
                    d7_2.b(
                        i8.g_2.M(
                            R.string.workspace_rootfs_url,
                            composer
                        ),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        131070
                    )
                } else {
                    (composer as p_2).P()
                }
                return Unit
            }

            17 -> {
                val composer: l_2 = p1 as l_2
                if ((p2 as Int and 3) != 2 || !(composer as p_2).B()) {
                    d7_2.b(
                        i8.g_2.M(
                            R.string.workspace_rootfs_url,
                            composer
                        ),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        131070
                    )
                } else {
                    (composer as p_2).P()
                }
                return Unit
            }

            18 -> {
                val composer: l_2 = p1 as l_2
                if ((p2 as Int and 3) != 2 || !(composer as p_2).B()) {
                    d7_2.b(
                        i8.g_2.M(
                            R.string.workspace_terminal_close_confirm_message,
                            composer
                        ),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        131070
                    )
                } else {
                    (composer as p_2).P()
                }
                return Unit
            }

            else -> {}
        }
        // Error handler that rethrows the reported exception
        throw p2 as IOException
    }
}
