/*
 * Caches up to 32 parsed documents keyed by source and soft-break flag, evicting the least
 * recently used one, and tracks parses still running in inFlight. The single lock object guards
 * both maps, and code outside this object synchronizes on it when it touches inFlight.
 */
package app.richtext

import java.util.HashMap
import java.util.LinkedHashMap
import kotlinx.coroutines.CompletableDeferred

object MarkdownCache {
    val lock: Any = Any()

    // Access-ordered, so the first entry is the least recently used one.
    val lruCache: LinkedHashMap<MarkdownCacheKey, MarkdownDocument> = LinkedHashMap(
        64,
        0.75f,
        true,
    )
    val inFlight: HashMap<MarkdownCacheKey, CompletableDeferred<MarkdownDocument>> = HashMap()

    fun getCached(source: String, softBreak: Boolean): MarkdownDocument? {
        // The read is locked too, because a get on an access-ordered map moves the entry to the
        // end and so changes the map.
        synchronized(lock) {
            return lruCache.get(MarkdownCacheKey(source, softBreak))
        }
    }

    fun putCached(source: String, softBreak: Boolean, document: MarkdownDocument) {
        // Sources over a million characters are never cached, and they are turned away before the
        // lock is taken.
        if (source.length > 1000000) {
            return
        }
        synchronized(lock) {
            lruCache.put(MarkdownCacheKey(source, softBreak), document)
            while (lruCache.size > 32) {
                lruCache.remove(
                    lruCache.entries.iterator().next().key,
                )
            }
        }
    }
}
