package q5

import android.content.Context
import app.workspace.TerminalViewLogger
import terminal.TerminalView

/** The terminal view client under its R8 name (TerminalViewFactory posts it with DispatchRunnable 12). */
typealias r_2 = TerminalViewLogger

/** The client's context. */
val r_2.a: Context get() = context

/** The terminal view the client is attached to, or null. */
val r_2.b: TerminalView? get() = listener
