package app.util

/** The app's JSON codec under the name the built-in tool dispatcher uses. */
typealias JsonCodec = app.json.JsonCodec
