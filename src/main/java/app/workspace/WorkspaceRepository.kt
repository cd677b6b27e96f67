package app.workspace

/** The workspace manager under the name the package install (ActionLambda mode 5) calls it. */
typealias WorkspaceRepository = workspace.WorkspaceManager
