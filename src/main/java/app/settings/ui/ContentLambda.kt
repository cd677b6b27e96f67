/*
 * Picks one small piece of content by [kind] and emits it, using the composer from the first
 * argument and an Int from the second. Text kinds pass a string to d7_2.b. The other handled kinds
 * pass the result of a no-argument call, such as y8.j.A(), together with an optional label string
 * to e2_2.b. Every handled kind shares one guard: the Int is masked with 3, and only when that
 * gives 2 does B() decide whether P() runs in place of the emit call. Kinds 4, 5, 6 and any
 * unlisted value skip the when and end at the throw below it.
 */
package app.settings.ui

import com.jaltaRix.carter.R
import m0.*
import p0.*
import app.lambda.d7_2
import app.lambda.e2_2
import app.lambda.h7_2
import app.lambda.i7_2
import app.chat.tasks.l_2
import app.chat.tasks.p_2
import java.io.IOException

// Shared two-argument lambda body; [kind] selects which label, icon or fold step runs.
public class ContentLambda(val kind: Int) : Function2<Any?, Any?, Any?> {

    /**
     * The argument types depend on the kind. The composer kinds need p1 as l_2 and p2 as Int, and
     * the fold kinds 4 to 6 (coroutine-context internals) are left out. A mismatched argument throws.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The argument roles differ from ButtonLabelLambda: here p1 is the composer and p2 the
        // Int. Both are cast inside each branch, so an unmatched kind never casts p1 and only
        // casts p2 at the throw.
        when (this.kind) {
            // Kind 0 passes R.string.about_log_level_title with the shared text arguments: null
            // style slot, composer fifteenth, 131070 last.
            0 -> {
                val composer: l_2 = p1 as l_2
                // Worked values: p2 = 2 gives 2 and 3 = 2, so B() decides. p2 = 0, 1 or 3 give 0,
                // 1 or 3, so the content is emitted and B() is never called. A null or non-Int p2
                // throws at this cast.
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

            // Kind 1 is the only text branch here that passes a style. It uses the g field of the
            // h7_2 that k returns for i7_2.a, and it ends with 65534 rather than 131070.
            1 -> {
                val composer: l_2 = p1 as l_2
                if ((p2 as Int and 3) != 2 || !(composer as p_2).B()) {
                    // k must return an h7_2 for i7_2.a, or the cast inside this call throws
                    // ClassCastException.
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

            // Kinds 2, 3 and 11 are identical: they pass the value of y8.j.A() with the
            // R.string.back text to e2_2.b.
            2 -> {
                val composer: l_2 = p1 as l_2
                if ((p2 as Int and 3) != 2 || !(composer as p_2).B()) {
                    // In the e2_2.b calls the composer is fifth and the last argument is 12. The
                    // sixth is 0 in every branch except kind 8.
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

            // Kind 3 repeats kind 2 exactly, so either kind produces the same call.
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

            // Kind 7 passes R.string.skills_new. Kinds 4, 5 and 6 have no branch and go straight
            // to the throw.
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

            // Kind 8 is the only e2_2.b call with no label string. Its second argument is null and
            // its sixth is 48 where the other e2_2.b calls pass 0.
            8 -> {
                val composer: l_2 = p1 as l_2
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

            // Kind 9 passes R.string.skills_import_url with the shared text arguments.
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
                if ((p2 as Int and 3) != 2 || !(composer as p_2).B()) {
                    // Kind 10 passes the literal "URL" instead of resolving a resource through
                    // i8.g_2.M. Its sixteenth argument is 6 where the other d7_2.b calls pass 0.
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

            // Kind 11 duplicates kinds 2 and 3 with y8.j.A() and R.string.back.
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

            // Kind 12 pairs a.a_2.A() with R.string.edit.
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

            // Kinds 13 and 15 are identical: u4.h_2.p() with R.string.delete.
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

            // Kind 14 pairs a.a_2.w(), the same call kind 8 uses, with R.string.workspace_new.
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

            // Kind 15 repeats kind 13, so editing one delete branch leaves the other unchanged.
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

            // Kinds 16 and 17 emit the same R.string.workspace_rootfs_url text with identical
            // arguments.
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

            // Kind 18 passes R.string.workspace_terminal_close_confirm_message with the shared
            // text arguments.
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
                // These per-branch returns are what keep a handled kind from reaching the throw
                // below. Removing one would make that kind throw right after it emits. For
                // unhandled kinds the throw needs p2 to be an IOException, otherwise the cast
                // itself throws.
                return Unit
            }

            else -> {}
        }
        // Error handler that rethrows the reported exception
        throw p2 as IOException
    }
}
