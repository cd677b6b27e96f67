package app.mcp

/**
 * Holds a list of matches plus an optional error, empty and null by default.
 */
data class TextEditPlan(
    val matches: List<TextEditMatch> = emptyList(),
    val error: String? = null,
)
