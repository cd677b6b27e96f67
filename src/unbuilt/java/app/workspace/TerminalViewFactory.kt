/*
 * Builds or refreshes a TerminalView for a workspace terminal tab, chosen by kind: 0 creates a
 * view from the given Context and returns it, and any other kind takes an existing view and
 * returns Unit. Both paths set textSize, a monospace typeface and the client. They also link the
 * view into the tab's sessionClient and the client, and attach the tab's session only when the
 * view holds another one.
 */
package app.workspace

import android.content.Context
import android.graphics.Typeface
import app.crash.DispatchRunnable
import terminal.TerminalView

class TerminalViewFactory(private val textSize: Int, private val viewClient: TerminalViewLogger, private val session: WorkspaceTerminalTab, private val kind: Int) : Function1<Any?, Any> {
    override operator fun invoke(target: Any?): Any {
        return when (kind) {
            0 -> {
                val tf = Typeface.MONOSPACE
                val newView = TerminalView(target as Context)
                newView.setFocusable(true)
                newView.setFocusableInTouchMode(true)
                newView.setTextSize(textSize)
                newView.setTypeface(tf)
                val cl: TerminalViewLogger = viewClient
                newView.setTerminalViewClient(cl)
                val ws: WorkspaceTerminalTab = session
                val session2 = ws.session
                // Attach the tab's session if the view shows another one
                if (session2 !== newView.session) {
                    // topRow, emulator and combiningAccent are reset only on a session change, so
                    // a call with the same session leaves them as they are.
                    newView.topRow = 0
                    newView.session = session2
                    newView.emulator = null
                    newView.combiningAccent = 0
                    newView.updateSize()
                    newView.setVerticalScrollBarEnabled(true)
                }
                ws.sessionClient.terminalView = newView
                cl.terminalView = newView
                // post queues the runnable on the view's message queue, so it runs after this call
                // has returned the view.
                val runnable: Runnable = DispatchRunnable(12, cl)
                newView.post(runnable)
                newView
            }
            else -> {
                val tf = Typeface.MONOSPACE
                val v: TerminalView = target as TerminalView
                v.setTextSize(textSize)
                v.setTypeface(tf)
                val cl: TerminalViewLogger = viewClient
                v.setTerminalViewClient(cl)
                val ws: WorkspaceTerminalTab = session
                // Here the view is linked before the session check, the reverse of the order in
                // kind 0.
                ws.sessionClient.terminalView = v
                cl.terminalView = v
                val session2 = ws.session
                if (session2 !== v.session) {
                    v.topRow = 0
                    v.session = session2
                    v.emulator = null
                    v.combiningAccent = 0
                    v.updateSize()
                    v.setVerticalScrollBarEnabled(true)
                }
                // Runs on every refresh, whether or not the session changed.
                v.onScreenUpdated()
                Unit
            }
        }
    }

}
