package app.richtext

// Join: the name app.crash.MappingFunction kind 22 reads the display-math spacing under.
object MarkdownRenderer {
    /** A line end with its spaces or tabs ([lineEndRegex]); inside display math each becomes one space. */
    @JvmField
    val displayMathSpacing: Regex = lineEndRegex
}
