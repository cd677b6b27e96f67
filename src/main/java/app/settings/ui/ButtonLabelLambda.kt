/*
 * Picks one button label by the integer [kind] and emits it through d7_2.b, using a composer taken
 * from the second argument. Each of the kinds 0 to 18 names its own Android string resource, and
 * several kinds share the same resource. Every path runs the same guard first. The Int third
 * argument is masked with 17, and only when the result is 16 does the composer's B() get a say. If
 * B() then returns true, P() is called and no label is emitted. Kind 0 alone also reads two values
 * from the composer through k, and any kind outside 0 to 18 falls through to a shared cancel
 * label.
 */
package app.settings.ui

import com.jaltaRix.carter.R
import m0.*
import p0.*
import app.lambda.d7_2
import app.lambda.h7_2
import app.lambda.i7_2
import app.lambda.u0_2
import app.lambda.w0_2
import app.chat.tasks.l_2
import app.chat.tasks.p_2

// Shared button label body; [kind] selects the label text.
public class ButtonLabelLambda(val kind: Int) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * p1 is never read. p2 must be an l_2 and p3 an Int, or the casts throw ClassCastException.
     * Every path, the fall-through tail included, returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // This cast runs before the kind is checked, so a wrong p2 fails even for kinds that would
        // fall through to the tail. The later casts to p_2 are separate, and each runs only where
        // evaluation reaches it.
        val composer: l_2 = p2 as l_2
        // Each listed kind ends in its own return Unit. The code after this when therefore runs
        // only for kinds with no branch, such as -1 or 19.
        when (this.kind) {
            // Kind 0 is the only branch that asks the composer for extra values through k. It is
            // also the only one whose emit call departs from the shared argument list.
            0 -> {
                // p3 is cast inside each branch, not once up front. A null or non-Int p3 therefore
                // throws only after the kind has matched.
                val intValue: Int = p3 as Int
                // Worked values: p3 = 16 gives 16 and 17 = 16, so B() is consulted and decides. p3
                // = 0, 1 or 17 give 0, 1 or 17, all unequal to 16, so the label is emitted without
                // calling B(). Because || short-circuits, B() and its p_2 cast run only in the 16
                // case.
                if ((intValue and 17) != 16 || !(composer as p_2).B()) {
                    // The clear-cache text comes from passing the resource id and the composer to
                    // i8.g_2.M. It is kept in text and becomes the first argument of the call
                    // below.
                    val text = i8.g_2.M(
                        R.string.aux_ocr_clear_cache,
                        composer
                    )
                    // This reads the l field of what k returns for i7_2.a. k must hand back an
                    // h7_2 for that key, or the cast throws ClassCastException.
                    val style = ((composer as p_2).k(
                        i7_2.a
                    ) as h7_2).l
                    // Unlike kinds 1 to 18, this call fills the third argument with the s field of
                    // the u0_2 returned for w0_2.a. It fills the fourteenth with style and ends
                    // with 65530 instead of 131070. When editing kind 0 from another branch's
                    // template, all three positions differ.
                    d7_2.b(
                        text,
                        null,
                        ((composer as p_2).k(
                            w0_2.a
                        ) as u0_2).s,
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
                        style,
                        composer,
                        0,
                        0,
                        65530
                    )
                } else {
                    (composer as p_2).P()
                }
                // This return keeps kind 0 from dropping into the shared cancel label after the
                // when.
                return Unit
            }

            // Kinds 1, 10 and 12 each name R.string.action_save with identical arguments. They are
            // separate branches, so changing one leaves the other two unchanged.
            1 -> {
                val intValue: Int = p3 as Int
                if ((intValue and 17) != 16 || !(composer as p_2).B()) {
                    // From kind 1 onward, every call passes the resolved text first, null in the
                    // style slot, the composer fifteenth and 131070 last. Only the resource id
                    // differs between branches.
                    d7_2.b(
                        i8.g_2.M(
                            R.string.action_save,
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

            // Kinds 2, 6 and 9 all pass R.string.update_close, so constructing any of the three
            // gives the same call.
            2 -> {
                val intValue: Int = p3 as Int
                if ((intValue and 17) != 16 || !(composer as p_2).B()) {
                    d7_2.b(
                        i8.g_2.M(
                            R.string.update_close,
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

            // Kind 3 uses R.string.update_ignore_this. Kinds 2 to 9 all use resources whose names
            // start with update_.
            3 -> {
                val intValue: Int = p3 as Int
                if ((intValue and 17) != 16 || !(composer as p_2).B()) {
                    d7_2.b(
                        i8.g_2.M(
                            R.string.update_ignore_this,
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

            // Kind 4 passes R.string.update_download. The rest of the call matches kind 3.
            4 -> {
                val intValue: Int = p3 as Int
                if ((intValue and 17) != 16 || !(composer as p_2).B()) {
                    d7_2.b(
                        i8.g_2.M(
                            R.string.update_download,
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

            // Kind 5 passes R.string.update_install_now with the shared argument list.
            5 -> {
                val intValue: Int = p3 as Int
                if ((intValue and 17) != 16 || !(composer as p_2).B()) {
                    d7_2.b(
                        i8.g_2.M(
                            R.string.update_install_now,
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

            // Kind 6 repeats kind 2 exactly, update_close included.
            6 -> {
                val intValue: Int = p3 as Int
                if ((intValue and 17) != 16 || !(composer as p_2).B()) {
                    d7_2.b(
                        i8.g_2.M(
                            R.string.update_close,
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

            // Kind 7 passes R.string.update_force_install with the shared argument list.
            7 -> {
                val intValue: Int = p3 as Int
                if ((intValue and 17) != 16 || !(composer as p_2).B()) {
                    d7_2.b(
                        i8.g_2.M(
                            R.string.update_force_install,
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

            // Kind 8 passes R.string.update_retry_download with the shared argument list.
            8 -> {
                val intValue: Int = p3 as Int
                if ((intValue and 17) != 16 || !(composer as p_2).B()) {
                    d7_2.b(
                        i8.g_2.M(
                            R.string.update_retry_download,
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

            // Kind 9 is the third branch using R.string.update_close, after kinds 2 and 6.
            9 -> {
                val intValue: Int = p3 as Int
                if ((intValue and 17) != 16 || !(composer as p_2).B()) {
                    d7_2.b(
                        i8.g_2.M(
                            R.string.update_close,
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

            // Kind 10 repeats kind 1 with R.string.action_save.
            10 -> {
                val intValue: Int = p3 as Int
                if ((intValue and 17) != 16 || !(composer as p_2).B()) {
                    d7_2.b(
                        i8.g_2.M(
                            R.string.action_save,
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

            // Kind 11 uses R.string.action_cancel, the resource the fall-through tail also uses.
            // Kind 11 and an unmatched kind such as 19 therefore make the same call.
            11 -> {
                val intValue: Int = p3 as Int
                if ((intValue and 17) != 16 || !(composer as p_2).B()) {
                    d7_2.b(
                        i8.g_2.M(
                            R.string.action_cancel,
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

            // Kind 12 is the third branch using R.string.action_save, after kinds 1 and 10.
            12 -> {
                val intValue: Int = p3 as Int
                if ((intValue and 17) != 16 || !(composer as p_2).B()) {
                    d7_2.b(
                        i8.g_2.M(
                            R.string.action_save,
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

            // Kind 13 duplicates kind 11, including the action_cancel resource.
            13 -> {
                val intValue: Int = p3 as Int
                if ((intValue and 17) != 16 || !(composer as p_2).B()) {
                    d7_2.b(
                        i8.g_2.M(
                            R.string.action_cancel,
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

            // Kind 14 passes R.string.rename. From here to kind 18 the labels come from the rename
            // and workspace_ resources.
            14 -> {
                val intValue: Int = p3 as Int
                if ((intValue and 17) != 16 || !(composer as p_2).B()) {
                    d7_2.b(
                        i8.g_2.M(
                            R.string.rename,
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

            // Kind 15 passes R.string.workspace_reinstall with the shared argument list.
            15 -> {
                val intValue: Int = p3 as Int
                if ((intValue and 17) != 16 || !(composer as p_2).B()) {
                    d7_2.b(
                        i8.g_2.M(
                            R.string.workspace_reinstall,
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

            // Kind 16 passes R.string.workspace_terminal_open. Kind 18 uses the matching
            // terminal_close resource.
            16 -> {
                val intValue: Int = p3 as Int
                if ((intValue and 17) != 16 || !(composer as p_2).B()) {
                    d7_2.b(
                        i8.g_2.M(
                            R.string.workspace_terminal_open,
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

            // Kind 17 passes R.string.workspace_run with the shared argument list.
            17 -> {
                val intValue: Int = p3 as Int
                if ((intValue and 17) != 16 || !(composer as p_2).B()) {
                    d7_2.b(
                        i8.g_2.M(
                            R.string.workspace_run,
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

            // Kind 18 is the last listed kind. Any larger value reaches the tail below.
            18 -> {
                val intValue: Int = p3 as Int
                if ((intValue and 17) != 16 || !(composer as p_2).B()) {
                    d7_2.b(
                        i8.g_2.M(
                            R.string.workspace_terminal_close,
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
        // This tail is reached only by kinds outside 0 to 18, for example -1 or 19. The empty else
        // lets them drop out of the when to this point without a match error.
        val intValue: Int = p3 as Int
        // The guard matches the branches. With p3 = 16 and B() returning true, P() runs and
        // nothing is emitted.
        if ((intValue and 17) != 16 || !(composer as p_2).B()) {
            // This emits R.string.action_cancel with the same arguments as kinds 11 and 13.
            d7_2.b(
                i8.g_2.M(
                    R.string.action_cancel,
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
        // Every path ends in Unit. A caller cannot tell which kind ran or whether P() replaced the
        // emit call.
        return Unit
    }
}
