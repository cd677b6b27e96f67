package app.chat.ui

/** A group header of the drawer's list (the group key is the title's string resource): ItemTextContent. */
typealias GroupHeaderLambda = ItemTextContent
