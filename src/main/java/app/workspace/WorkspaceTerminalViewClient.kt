package app.workspace

/** The terminal view client under the name the terminal panel uses. */
typealias WorkspaceTerminalViewClient = TerminalViewLogger
