package r5

/** The app's JSON codec under the name McpToolLoader uses. */
typealias JsonCodec = app.json.JsonCodec
