package api

/** What a toast's action button does; [None] shows no button. */
interface ItemKind {
    object None : ItemKind
}
