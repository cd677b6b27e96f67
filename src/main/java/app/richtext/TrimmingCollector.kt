/*
 * Parses each emitted string with MarkdownView.parseDocumentCached and the trim flag, then
 * forwards non-null results downstream and drops nulls.
 */
package app.richtext

import kotlinx.coroutines.flow.FlowCollector

internal class TrimmingCollector(
    private val delegate: FlowCollector<Any?>,
    private val trim: Boolean,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val parsed = MarkdownView.parseDocumentCached(value as String, trim) ?: return
        delegate.emit(parsed)
    }
}
