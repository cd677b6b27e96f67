package app.model

/** A short message for the user. */
data class UiMessage(val text: String)
