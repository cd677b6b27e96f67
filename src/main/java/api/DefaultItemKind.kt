package api

/** The default action of a toast (none): [ItemKind.None]. */
typealias DefaultItemKind = ItemKind.None
