package workspace

/** A listing entry known by its [name] (EntryComparator mode 0). */
class NamedEntry(@JvmField val name: String)
