package app.chat.ui

/** Runs [callback] with a fixed argument: kind 0 passes false (the drawer's Settings entry), else true. */
class CallbackAction(private val kind: Int, private val callback: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() = callback(kind != 0)
}
