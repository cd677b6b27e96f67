/*
 * Draws the install button's label as one text: the installing or install string, picked by
 * installing, goes with a group key to g0_2.o, and the result is passed to d7_2.b. The key depends
 * on both kind and the installing state.
 */
package app.workspace

import app.widget.g0_2
import com.jaltaRix.carter.R
import app.lambda.d7_2
import app.layout2.e1_2
import p0.B
import p0.P

class InstallButtonContent(private val installing: Boolean, private val kind: Int) : Function3<e1_2, p0.l_2, Int, Unit> {
    override operator fun invoke(rowScope: e1_2, composer: p0.l_2, changed: Int) {
        // Skip test: with changed = 0x10, changed and 0x11 is 16, so if B() also returns true only
        // P() runs; changed = 0x11 gives 17 and the label is drawn.
        if ((changed and 0x11) == 16 && (composer as p0.p_2).B()) {
            composer.P()
        } else {
            val composerImpl = composer as p0.p_2
            val resId: Int
            // Group key of the chosen branch; each kind has its own keys
            val groupKey: Int
            if (installing) {
                resId = R.string.workspace_installing
                // For example, installing with kind 0 uses 435088364; the four keys are all
                // distinct.
                groupKey = if (kind == 0) 435088364 else -352189524
            } else {
                resId = R.string.workspace_install
                groupKey = if (kind == 0) 435089993 else -352187895
            }
            d7_2.b(g0_2.o(composerImpl, groupKey, resId, composerImpl, false), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
        }
    }
}
