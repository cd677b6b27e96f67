/*
 * Immutable record of one terminal tab: its id, per-root number, session, client and status.
 */
package app.workspace

import com.termux.terminal.TerminalSession
import d4.ParallelRunner

data class WorkspaceTerminalTab(
    val id: Long,
    val number: Int,
    val session: TerminalSession,
    val client: ParallelRunner,
    val title: String?,
    val finished: Boolean
)
