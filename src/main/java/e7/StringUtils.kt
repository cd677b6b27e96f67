package e7

/** The app's string helpers (truncate) under the name McpToolLoader uses. */
typealias StringUtils = app.util.StringUtils
