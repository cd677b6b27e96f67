package app.debug

/** A back-stack entry under the name the workspace actions use. */
typealias NavEntry = app.navigation.NavEntry
