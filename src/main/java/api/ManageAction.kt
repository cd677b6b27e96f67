package api

/**
 * Item kind shown as `Manage(kind=...)`, carrying a [kind] string.
 */
class ManageAction(val kind: String) : ItemKind {

    /**
     * Only kind decides equality and the hash, so instances with the same kind compare equal.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is ManageAction -> false
        kind != other.kind -> false
        else -> true
    }

    override fun hashCode(): Int = kind.hashCode()

    override fun toString(): String = "Manage(kind=$kind)"
}
