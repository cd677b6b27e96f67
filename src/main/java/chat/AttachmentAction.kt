package chat

// Join: the remove action of an attachment tile is SelectionAction (kind 1: the list without the attachment).
typealias AttachmentAction = app.chat3.SelectionAction
