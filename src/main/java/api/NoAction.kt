package api

/** A toast with no action button: the first commit's name for [ItemKind.None]. */
typealias NoAction = ItemKind.None
