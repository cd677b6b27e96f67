package workspace

/** The index a [WorkspaceRoot] keeps of its files; no member is read yet. */
class WorkspaceIndex
