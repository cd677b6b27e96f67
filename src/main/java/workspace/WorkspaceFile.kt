package workspace

/** A file of the workspace by its [path] relative to /workspace. */
class WorkspaceFile(@JvmField val path: String)
