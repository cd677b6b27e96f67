package api

import app.ids.IdGenerator

/**
 * Toast queue entry; [id] is generated for each new item.
 */
data class ToastItem(
    val id: String = IdGenerator.newId(),
    val message: String,
    val action: ItemKind = ItemKind.None,
    val withDismiss: Boolean = false,
    val tone: Severity = Severity.Normal,
)
