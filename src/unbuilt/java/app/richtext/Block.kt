package app.richtext

/**
 * A parsed markdown block.
 */
internal sealed interface Block
