package app.chat3

/** One step of an assistant reply shown in the steps card: its reasoning or one tool call. */
sealed interface ChatPart

/** The steps card's names for the two kinds of step. */
typealias SpannedWord = ReasoningPart
typealias SpannedSymbol = ToolPart
