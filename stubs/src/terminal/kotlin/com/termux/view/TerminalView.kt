// Stand-in for the Termux terminal-view library (not served by the registry): the view under the
// library's name.
package com.termux.view

typealias TerminalView = terminal.TerminalView
