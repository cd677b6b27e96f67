package terminal

/** The session client under the name the terminal code uses. */
typealias SessionListener = client.TerminalSessionClient
