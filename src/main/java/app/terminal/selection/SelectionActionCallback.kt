/*
 * Provides the floating menu shown while terminal text is selected and carries out its copy, paste
 * and more actions through the host's view and session. onCreateActionMode builds the menu once.
 * onActionItemClicked acts only while the host reports an active selection, taking the selection
 * bounds from the host and the selected text from the view model's buffer.
 */
package app.terminal.selection

import android.content.ClipboardManager
import android.content.Context
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import com.jaltaRix.carter.R

// Menu item ids: 1 copies the selection, 2 pastes the clipboard, 3 opens the context menu
class SelectionActionCallback(val host: SelectionHost) : ActionMode.Callback {

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        val context = host.view.context
        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        menu.add(Menu.NONE, 1, Menu.NONE, R.string.copy_text).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM or MenuItem.SHOW_AS_ACTION_WITH_TEXT)
        // Paste is enabled only if the clipboard holds a primary clip when the menu is created;
        // onPrepareActionMode returns false and never rechecks it.
        menu.add(Menu.NONE, 2, Menu.NONE, R.string.paste_text).setEnabled(manager.hasPrimaryClip()).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM or MenuItem.SHOW_AS_ACTION_WITH_TEXT)
        menu.add(Menu.NONE, 3, Menu.NONE, R.string.text_selection_more)
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false
    override fun onDestroyActionMode(mode: ActionMode?) {}

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem): Boolean {
        val host = this.host
        val view = host.view
        // When the selection is no longer active, each click is still consumed but does nothing.
        if (host.active) {
            val session = view.session

            fun doPaste() {
                // Only the clip's first item is pasted, coerced to text; an empty or missing clip
                // writes nothing to the session.
                val text = ((session.client.context as Context).getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                    .primaryClip
                    ?.let { if (it.itemCount > 0) it.getItemAt(0)?.coerceToText(session.client.context as Context)?.toString() else null }

                text?.toByteArray()?.let { session.writeBytes(it, it.size) }
            }

            when (item.itemId) {
                1 -> {
                     // Trimming drops leading and trailing whitespace from the selected text
                     // before it reaches the clipboard.
                     val text = view.viewModel.buffer.getSelectedText(host.startCol, host.startRow, host.endCol, host.endRow).trim()
                     view.session.copyToClipboard(text)
                     view.clearSelection()
                }
                2 -> {
                     view.clearSelection()
                     doPaste()
                }
                3 -> {
                     view.clearSelection()
                     view.showContextMenu()
                }
                else -> return true
            }
        }
        return true
    }
}
