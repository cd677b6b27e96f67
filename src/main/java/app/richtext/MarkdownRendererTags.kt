package app.richtext

// Join: the markdown renderer's tag sets and display-math spacing under the name compiled-form callers use.
object MarkdownRenderer {
    /** Tags whose text is markdown inline content (p, li, th, td, h1-h6). */
    @JvmField val paragraphTags: Set<String> = app.richtext.paragraphTags

    /** A line end with its spaces or tabs ([lineEndRegex]); inside display math each becomes one space (app.crash.MappingFunction kind 22). */
    @JvmField val displayMathSpacing: Regex = lineEndRegex
}
