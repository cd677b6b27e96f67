package app.richtext

import androidx.compose.ui.text.AnnotatedString

/** The highlighter's recent results: at most [maxEntries], the least recently used dropped first. */
internal class HighlightCache(private val maxEntries: Int) : LinkedHashMap<HighlightKey, AnnotatedString>(16, 0.75f, true) {
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<HighlightKey, AnnotatedString>?): Boolean = size > maxEntries
}
