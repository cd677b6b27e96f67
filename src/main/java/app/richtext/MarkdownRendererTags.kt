package app.richtext

// Join: the markdown renderer's tag sets under the name compiled-form callers use.
object MarkdownRenderer {
    /** Tags whose text is markdown inline content (p, li, th, td, h1-h6). */
    @JvmField val paragraphTags: Set<String> = app.richtext.paragraphTags
}
