/*
 * Draws one workspace card: a row built with onClick, holding a column with the workspace name and
 * a colored status label, followed by start and stop buttons. The row's click calls onOpen through
 * CallbackDispatcher, and the buttons run CardActionLambda with startAction or stopAction. Click
 * handlers are kept in the composer and rebuilt only when their inputs change, so later passes
 * reuse the same objects.
 */
package app.workspace

import android.content.Context
import app.lambda.AndroidCompositionLocals_androidKt
import app.chat.ui.CallbackDispatcher
import com.jaltaRix.carter.data.workspace.WorkspaceEntity
import app.lambda.d7_2
import app.lambda.h7_2
import app.lambda.i7_2
import app.lambda.z2_2
import app.chat.tasks.t0_2
import m0.*
import p0.*

class WorkspaceCardContent(private val onOpen: Function1<String, Unit>, private val workspace: WorkspaceEntity, private val startAction: t0_2<WorkspaceEntity?>, private val stopAction: t0_2<WorkspaceEntity?>) : Function3<x.u_2, p0.l_2, Int, Unit> {
    override operator fun invoke(cardScope: x.u_2, composer: p0.l_2, changed: Int) {
        // Skip test: changed = 0x10 masks to 16, and if B() also returns true only P() is called.
        if ((changed and 0x11) == 16 && (composer as p0.p_2).B()) {
            composer.P()
        } else {
            val fillModifier = androidx.compose.foundation.layout.c_2.d(b1.n_2.a, 1.0f)
            val composerImpl = composer as p0.p_2
            val callback = onOpen
            // The non-short-circuit or makes f run for both values every time, even when the first
            // already reports a change.
            val callbackChanged = composerImpl.f(callback) or composerImpl.f(workspace)
            var onClick = composerImpl.K()
            val empty = p0.k_2.a
            // A new dispatcher is built when onOpen or workspace changed, or when the stored value
            // is still k_2.a; otherwise the stored one is reused.
            if (callbackChanged || onClick === empty) {
                onClick = CallbackDispatcher(callback, 4, workspace)
                composerImpl.f0(onClick)
            }
            val rowModifier = androidx.compose.foundation.layout.b_2.g(androidx.compose.foundation.a_2.f(fillModifier, false, null,
                    onClick as () -> Unit, 7), 16.0f)

            // Row: text column followed by the two action buttons
            val verticalAlignment = b1.b_2.s
            val rowPolicy = x.c1_2.b(x.j.a, verticalAlignment, composerImpl, 48)
            val rowKeyHash = composerImpl.P
            val rowLocals = composerImpl.m()
            val rowMaterialized = b1.a_2.c(rowModifier, composerImpl)
            val nodeFactory = a2.k_2.b
            // This Z() pairs with the final p(true) of this branch; the column's own Z() and
            // p(true) sit inside that pair.
            composerImpl.Z()
            if (composerImpl.O) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.i0()
            }
            val setPolicy = a2.k_2.f
            p0.d_2.X(rowPolicy, composerImpl, setPolicy)
            val setLocals = a2.k_2.e
            p0.d_2.X(rowLocals, composerImpl, setLocals)
            val setKeyHash = a2.k_2.g
            // The key hash is written only when O is true or the stored value differs, while
            // policy, locals and modifier go through X on every pass.
            if (composerImpl.O || composerImpl.K() != rowKeyHash) {
                p0.z0_2.o(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
            }
            val setModifier = a2.k_2.d
            p0.d_2.X(rowMaterialized, composerImpl, setModifier)

            // Column: workspace name and status
            val columnModifier = x.e1_2.a(1.0f)
            val columnPolicy = x.s_2.a(x.j.c, b1.b_2.u, composerImpl, 0)
            val columnKeyHash = composerImpl.P
            val columnLocals = composerImpl.m()
            val columnMaterialized = b1.a_2.c(columnModifier, composerImpl)
            composerImpl.Z()
            if (composerImpl.O) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.i0()
            }
            p0.d_2.X(columnPolicy, composerImpl, setPolicy)
            p0.d_2.X(columnLocals, composerImpl, setLocals)
            if (composerImpl.O || composerImpl.K() != columnKeyHash) {
                p0.z0_2.o(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
            }
            p0.d_2.X(columnMaterialized, composerImpl, setModifier)
            val name = workspace.name
            val status = workspace.status
            val typographyLocal = i7_2.a
            d7_2.b(name, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, (composerImpl.k(typographyLocal) as h7_2).h, composerImpl, 0, 0, 65534)
            // The status text and its color both come from status via WorkspaceScreens, with the
            // Context read from the composition local.
            val statusText = WorkspaceScreens.statusLabel(composerImpl.k(AndroidCompositionLocals_androidKt.b) as Context, status)
            val statusStyle = (composerImpl.k(typographyLocal) as h7_2).l
            d7_2.b(statusText, null, WorkspaceScreens.statusColor(status, composerImpl), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, statusStyle, composerImpl, 0, 0, 65530)
            // Closes the column, so the two buttons that follow are placed in the row beside it
            // rather than under the name.
            composerImpl.p(true)

            // The start and stop handlers are keyed only on workspace: a new startAction or
            // stopAction alone does not rebuild them while workspace is unchanged.
            val startChanged = composerImpl.f(workspace)
            var startClick = composerImpl.K()
            if (startChanged || startClick === empty) {
                startClick = CardActionLambda(workspace, startAction, 0)
                composerImpl.f0(startClick)
            }
            // The start button goes through z2_2.i and the stop button through z2_2.f, each with
            // its own content from WorkspaceScreens.
            z2_2.i(startClick as () -> Unit, null, false, null, null, null, WorkspaceScreens.startButtonContent, composerImpl, 805306368, 510)
            val stopChanged = composerImpl.f(workspace)
            var stopClick = composerImpl.K()
            if (stopChanged || stopClick === empty) {
                stopClick = CardActionLambda(workspace, stopAction, 1)
                composerImpl.f0(stopClick)
            }
            z2_2.f(stopClick as () -> Unit, null, false, null, WorkspaceScreens.stopButtonContent, composerImpl, 196608, 30)
            // Closes the row opened before the column.
            composerImpl.p(true)
        }
    }
}
