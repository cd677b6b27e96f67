package app.chat.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.debug.DialogContent

/**
 * Labels and icons of the conversation row's menu (MenuContent action 0): rename, then delete.
 * They are DialogContent kinds 15 to 18 (the rename text, the edit icon, the delete text, the delete icon).
 */
object MenuComposables {
    val firstItemText: @Composable () -> Unit = { DialogContent(15, 0.toByte()).invoke(currentComposer, 0) }
    val firstItemIcon: @Composable () -> Unit = { DialogContent(16, 0.toByte()).invoke(currentComposer, 0) }
    val secondItemText: @Composable () -> Unit = { DialogContent(17, 0.toByte()).invoke(currentComposer, 0) }
    val secondItemIcon: @Composable () -> Unit = { DialogContent(18, 0.toByte()).invoke(currentComposer, 0) }
}
