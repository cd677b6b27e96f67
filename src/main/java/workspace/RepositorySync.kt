package workspace

import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import android.content.Context
import app.debug.ActionHandler
import app.debug.SuspendTask
import app.sandbox.RootfsInstallState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

object RepositorySync {
	private val scope =
		CoroutineScope(
			SupervisorJob() + Dispatchers.IO,
		)
	private val syncJobs = ConcurrentHashMap<String, Job>()
	private val syncLocks = ConcurrentHashMap<String, Any>()
	private val repoStates = MutableStateFlow<Map<String, RepositorySyncState>>(emptyMap())
	val repoStateFlow = repoStates.asStateFlow()

	/** The running rootfs installs by workspace id; an install's entry goes when it ends. */
	val installStates = MutableStateFlow<Map<String, RootfsInstallState>>(emptyMap())

	/** The job of each running rootfs install by workspace id (ActionHandler 24 reports only for it). */
	val installJobs = ConcurrentHashMap<String, Job>()

	/**
	 * Installs the rootfs at [url] into workspace [id] in the background, one install per workspace
	 * at a time: RootfsInstaller reports its progress through ActionHandler 24 into [installStates],
	 * and the result (Done, Cancelled, Failure) is toasted by SuspendTask 7 on the main thread.
	 */
	fun startInstall(
		context: Context,
		repository: WorkspaceManager,
		id: String,
		url: String,
	) {
		val lock = syncLocks.computeIfAbsent(id) { Any() }
		synchronized(lock) {
			if (installJobs[id]?.isActive == true) return
			installStates.update { current -> current + (id to RootfsInstallState.Installing(null)) }
			val jobRef = Ref.ObjectRef<Job>()
			val job =
				scope.launch(start = CoroutineStart.LAZY) {
					val result =
						try {
							if (RootfsInstaller(repository, id, url, ActionHandler(id, 24, jobRef)).install()) {
								WorkspaceResult.Done
							} else {
								Failure("Workspace not found: $id")
							}
						} catch (cause: CancellationException) {
							WorkspaceResult.Cancelled
						} catch (cause: Throwable) {
							Failure(cause.localizedMessage ?: cause::class.java.simpleName)
						} finally {
							synchronized(lock) {
								// Only this job's own entries are removed, so a newer install stays recorded.
								if (installJobs[id] === jobRef.element) {
									installJobs.remove(id)
									installStates.update { current -> current - id }
								}
							}
						}
					withContext(NonCancellable + Dispatchers.Main) { SuspendTask(result, context, id).invoke(null) }
				}
			jobRef.element = job
			installJobs[id] = job
			job.start()
		}
	}

	suspend fun cancelSync(root: String) {
		val lock = syncLocks.computeIfAbsent(root) { Any() }
		val job =
			synchronized(lock) {
				val currentJob = syncJobs[root]
				currentJob?.cancel()
				currentJob
			} ?: return
		// Waits outside the lock because the job's finally block takes the same lock.
		job.join()
	}

	fun forgetRepository(root: String) {
		val currentJob = syncJobs[root]
		// The state of a running sync is kept; that job replaces it when it finishes.
		if (currentJob == null || !currentJob.isActive) {
			repoStates.update { current ->
				current.toMutableMap()
					.apply { remove(root) }
					.toMap()
			}
		}
	}

	/* startSync stays out (c): it runs WorkspaceManager.syncRepository(workspace), whose body and
	   description are nowhere, and it hands that call no url, so what a sync does can't be told;
	   no first-commit code calls startSync.
	fun startSync(
		repository: WorkspaceManager,
		root: String,
		url: String,
	) {
		if (url.isBlank()) return
		val lock = syncLocks.computeIfAbsent(root) { Any() }
		synchronized(lock) {
			val existingJob = syncJobs[root]
			// Nothing starts while a sync is active or a change holds this workspace.
			if (existingJob?.isActive == true || WorkspaceLocks.isInUse(root)) return
			repoStates.update { current -> current + (root to RepositorySyncState(null)) }
			lateinit var job: Job
			job =
				scope.launch(start = CoroutineStart.LAZY) {
					try {
						val workspace = repository.get(root).getOrThrow()
						repository.syncRepository(workspace).getOrThrow()
						repoStates.update { current ->
							current + (root to RepositorySyncState(RepositorySyncPhase.SUCCESS))
						}
					} catch (cause: CancellationException) {
						// A cancelled sync clears its state instead of reporting failure, and is
						// rethrown so cancellation still propagates.
						repoStates.update { current -> current.toMutableMap().apply { remove(root) }.toMap() }
						throw cause
					} catch (cause: Throwable) {
						repoStates.update { current ->
							current +
								(
									root to
										RepositorySyncState(
											phase = RepositorySyncPhase.FAILED,
											message = cause.localizedMessage ?: cause::class.java.simpleName,
										)
								)
						}
					} finally {
						synchronized(lock) {
							// Only this job's own entry is removed, so a newer sync for the same
							// root stays recorded.
							if (syncJobs[root] === job) {
								syncJobs.remove(root)
							}
						}
					}
				}
			syncJobs[root] = job
			job.start()
		}
	}
	*/
}
