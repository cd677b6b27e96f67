package app.richtext

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withPermit

/** The parse pipeline under the name the compiled renderers call. */
object MarkdownParser {
    /** parseMarkdown(text, softBreak). */
    fun parse(text: String, softBreak: Boolean): MarkdownDocument = parseMarkdown(text, softBreak)
}

/** The cache key of a parsed document: the source and the soft-break mode it was parsed in. */
data class MarkdownCacheKey(val source: String, val softBreak: Boolean)

/**
 * The parse parseDocumentCached launches for a key no one is parsing yet: parses [source] (at most two
 * parses run at once), caches the document, completes [deferred] with it (or with the failure) and
 * removes the key from the in-flight map.
 */
class ParseCacheTask(
    private val key: MarkdownCacheKey,
    private val deferred: CompletableDeferred<MarkdownDocument>,
    private val source: String,
    private val softBreak: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val document = parseSemaphore.withPermit { parseMarkdown(source, softBreak) }
            MarkdownCache.putCached(source, softBreak, document)
            deferred.complete(document)
        } catch (error: Throwable) {
            deferred.completeExceptionally(error)
        } finally {
            synchronized(MarkdownCache.lock) {
                MarkdownCache.inFlight.remove(key)
            }
        }
    }
}

/** The parse entry points under the names their callers use. */
object MarkdownView {
    /** parseDocumentCached(source, softBreak). */
    suspend fun parseDocumentCached(source: String, softBreak: Boolean): MarkdownDocument =
        app.richtext.parseDocumentCached(source, softBreak)
}

/**
 * The sources of [upstream] that differ from the text of the document [documentState] shows, so the
 * background parse skips the text the view already parsed. [mode] is the merged operator's kind.
 */
class DocumentSourceFlow(
    private val upstream: Flow<String>,
    private val mode: Int,
    private val documentState: MutableState<MarkdownDocument>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect { source ->
            if (source != documentState.value.source) {
                collector.emit(source)
            }
        }
    }
}

/** The documents parsed (through the cache) from the sources of [upstream]. */
class DocumentParseFlow(
    private val upstream: Flow<String>,
    private val softBreak: Boolean,
) : Flow<MarkdownDocument> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<MarkdownDocument>) {
        upstream.collect(TrimmingCollector(collector as FlowCollector<Any?>, softBreak) as FlowCollector<String>)
    }
}
