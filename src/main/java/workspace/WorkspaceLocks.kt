package workspace

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object WorkspaceLocks {
	private val writeMutexes = ConcurrentHashMap<String, Mutex>()
	private val sessionMutexes = ConcurrentHashMap<String, Mutex>()

	// Number of changes currently running per workspace root.
	private val activeCounts = ConcurrentHashMap<String, AtomicInteger>()

	fun retain(root: String) {
		activeCounts.compute(root) { _, count -> (count ?: AtomicInteger(0)).apply { incrementAndGet() } }
	}

	fun isInUse(root: String): Boolean = (activeCounts[root]?.get() ?: 0) > 0

	fun release(root: String) {
		// A release with no matching retain does nothing.
		activeCounts.computeIfPresent(root) { _, count ->
			// Removes the entry in the same atomic step that takes the count to zero, so a
			// concurrent retain either keeps this counter or creates a new one.
			if (count.decrementAndGet() <= 0) null else count
		}
	}

	suspend fun <T> runExclusive(
		root: String,
		block: suspend () -> T,
	): T =
		sessionMutexes.computeIfAbsent(root) { Mutex() }.withLock {
			block()
		}

	suspend fun <T> runGuarded(
		root: String,
		allowConcurrentUse: Boolean,
		block: suspend () -> T,
	): T =
		writeMutexes.computeIfAbsent(root) { Mutex() }.withLock {
			// Checked while holding the write mutex; throws IllegalStateException if a change is
			// running and concurrent use is not allowed.
			check(allowConcurrentUse || !isInUse(root)) { "Workspace is changing: $root" }
			block()
		}

	/** runExclusive under the name the command runner uses. */
	suspend fun <T> withLock(root: String, block: suspend () -> T): T = runExclusive(root, block)
}
