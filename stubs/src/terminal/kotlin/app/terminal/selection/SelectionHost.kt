// Stand-in for the Termux terminal-view library (not served by the registry), built into the app
// from stubs/src/terminal/kotlin: the text selection of a terminal view.
package app.terminal.selection

import terminal.TerminalView

/** The selected cells of [view], from (startCol, startRow) to (endCol, endRow); active while shown. */
class SelectionHost(val view: TerminalView) {
    var active = false
    var startCol = 0
    var startRow = 0
    var endCol = 0
    var endRow = 0
}
