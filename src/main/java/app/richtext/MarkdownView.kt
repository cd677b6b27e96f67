/*
 * Shows markdown through composables and offers a suspend parse that goes through the shared
 * cache. MarkdownText parses or looks up its content once per content value, and a launched effect
 * then keeps the document state current as the content changes. MarkdownView provides a
 * RenderContext to the blocks it draws. Background parses run in parseScope.
 */
package app.richtext

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore

/**
 * SupervisorJob keeps one failed parse from cancelling the scope or the other parses.
 */
val parseScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

val parseSemaphore: Semaphore = Semaphore(2)

@Composable
fun MarkdownView(
    document: MarkdownDocument,
    modifier: Modifier,
    textStyle: TextStyle,
    theme: MarkdownTheme,
    components: MarkdownComponents,
) {
    rememberUpdatedState<Any?>(null)
    val holder: RememberedHolder? = remember<RememberedHolder?>(false) { null }
    // Rebuilt only when theme, components or holder change, so recompositions with equal inputs
    // reuse the same context.
    val renderContext = remember(theme, components, holder) {
        RenderContext(theme, components, holder)
    }
    CompositionLocalProvider(RichTextDefaults.defaultTheme provides renderContext) {
        MarkdownBlocks(
            document = document,
            modifier = modifier,
            textStyle = textStyle,
        )
    }
}

@Composable
fun MarkdownText(
    content: String,
    modifier: Modifier,
    textStyle: TextStyle,
    theme: MarkdownTheme,
    components: MarkdownComponents,
    softBreak: Boolean = true,
) {
    // On a cache miss the parse runs synchronously during composition, and the result is stored
    // for later lookups with the same content and softBreak.
    val documentState: MutableState<MarkdownDocument> = remember(content) {
        var document = MarkdownCache.getCached(content, softBreak)
        if (document == null) {
            document = parseMarkdown(content, softBreak)
            MarkdownCache.putCached(content, softBreak, document)
        }
        mutableStateOf(document)
    }
    val contentState = rememberUpdatedState(content)
    // Re-parses in the background whenever the content changes.
    val parseEffect = remember(contentState, documentState) {
        // caseIndex 0 selects the flow task, which collects parsed documents into documentState.
        SuspendTaskCoroutine(contentState, documentState, softBreak, 0)
    }
    // A new content value creates a new documentState, which restarts this effect.
    LaunchedEffect(documentState, parseEffect, block = parseEffect)
    MarkdownView(
        documentState.value,
        modifier,
        textStyle,
        theme,
        components,
    )
}

/**
 * Returns the cached document or waits for a parse; callers asking for the same
 * source at the same time share one in-flight parse.
 */
suspend fun parseDocumentCached(
    source: String,
    softBreak: Boolean,
): MarkdownDocument {
    val cached = MarkdownCache.getCached(source, softBreak)
    if (cached != null) {
        return cached
    }
    val cacheKey = MarkdownCacheKey(source, softBreak)
    // Only the first caller for a key creates and registers the deferred (second is true); later
    // callers get the same deferred and simply await it.
    val pair = synchronized(MarkdownCache.lock) {
        val inFlight = MarkdownCache.inFlight
        val existing = inFlight.get(cacheKey)
        if (existing != null) {
            Pair(existing, false)
        } else {
            val created = CompletableDeferred<MarkdownDocument>()
            inFlight.put(cacheKey, created)
            Pair(created, true)
        }
    }
    val deferred = pair.first
    if (pair.second) {
        // Launched in parseScope rather than the caller's scope, so cancelling one waiting caller
        // does not stop the parse that others await.
        parseScope.launch(
            block = ParseCacheTask(cacheKey, deferred, source, softBreak),
        )
    }
    return deferred.await()
}
