/*
 * Runs tool calls for one conversation as coroutines under a supervisor, keeping at most one live
 * job per call id and removing each job from the map when it ends.
 */
package app.chat4

import app.core.ChatDependencies
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ToolCallRunner(
    val conversationId: String,
    deps: ChatDependencies
) {
    @Volatile
    var job: Job? = null
    /**
     * This is a child of the context's job, if there is one, so cancelling it stops every call,
     * while a single failing call leaves the others running.
     */
    val parentJob = SupervisorJob(deps.context[Job])
    val scope = CoroutineScope(deps.context + parentJob)
    val jobs = ConcurrentHashMap<String, Job>()
    val seenCalls = ConcurrentHashMap.newKeySet<String>()
    val finishedCalls = ConcurrentHashMap.newKeySet<String>()
    val nextId = AtomicLong(0)

    @Synchronized
    fun launchCall(callId: String, block: suspend () -> Unit) {
        // Calls are ignored once the parent is inactive, and a call id that still has a live job
        // is not launched again.
        if (parentJob.isActive) {
            val existing = jobs[callId]
            if (existing == null || !existing.isActive) {
                lateinit var job: Job
                // The job starts lazily so it is already in the map before its body runs.
                job = scope.launch(start = CoroutineStart.LAZY) {
                    try {
                        block()
                    } finally {
                        synchronized(this@ToolCallRunner) {
                            // The identity check stops an older job's finally from removing a
                            // newer job with the same id.
                            if (jobs[callId] === job) {
                                jobs.remove(callId)
                            }
                        }
                    }
                }
                jobs[callId] = job
                job.start()
            }
        }
    }
}
