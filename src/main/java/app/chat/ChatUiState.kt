package app.chat

/** The chat screen's state as the input text filter reads it: the current input [text]. */
data class ChatUiState(val text: String)
