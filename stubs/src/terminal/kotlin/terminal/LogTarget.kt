// Stand-in for the Termux terminal-view library (not served by the registry), built into the app
// from stubs/src/terminal/kotlin: the view's client interface.
package terminal

/** What the terminal view asks its client: whether Ctrl or Alt is latched on for the next key. */
interface LogTarget {
    val ctrlDown: Boolean get() = false
    val altDown: Boolean get() = false
}
