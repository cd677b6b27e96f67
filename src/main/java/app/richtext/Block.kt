package app.richtext

/**
 * A parsed markdown block.
 */
sealed interface Block
