package workspace

/** [WorkspaceRoot]'s companion; it holds no members. */
class WorkspaceRootCompanion
