package app.items

import api.ItemKind
import api.ToastItem

// Join: a toast action item is the chat's ToastItem; its kind is the toast's action.
typealias ActionItem = ToastItem

/** The toast's action ([ToastItem.action]). */
val ToastItem.kind: ItemKind get() = action

/** A toast without an action button. */
typealias NoAction = ItemKind.None

/** The toast's main action: the "Manage" button. */
typealias PrimaryAction = api.ManageAction

/** A toast action handled by the second handler; no toast the app queues carries one yet. */
interface SecondaryAction : ItemKind
