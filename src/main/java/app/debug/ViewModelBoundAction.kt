package app.debug

import app.chat4.ChatViewModel

/** The model sheet's close action: runs [then], which hides the sheet. [kind] 2 is the only one built. */
class ViewModelBoundAction(private val viewModel: ChatViewModel, private val kind: Int, private val then: () -> Unit) : () -> Unit {
    override fun invoke() = then()
}
