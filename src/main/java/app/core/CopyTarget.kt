package app.core

/** What a copy action copies: [text]. */
class CopyTarget(val text: String)
