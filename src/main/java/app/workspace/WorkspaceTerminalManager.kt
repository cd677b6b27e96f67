/*
 * Keeps the terminal tabs of each workspace root in one StateFlow map and opens and closes their
 * sessions. A request to ensureSession launches at most one active job per root, which runs
 * openSession on the main thread. openSession skips locked roots and creations already in
 * progress, closes every tab when the compat mode changed, prepares the terminal on the IO
 * dispatcher, then builds a client and session and appends the new tab as the selected one. Every
 * state change goes through updateState, so concurrent transforms are retried rather than lost.
 * appContext must be assigned before any session job runs.
 */
package app.workspace

import android.content.Context
import app.chat3.ChatStateLambda
import app.crash.AppLog
import app.settings.ui.prepareTerminal
import callbacks.TabCallback
import d4.ParallelRunner
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicLong
import workspace.WorkspaceLocks

object WorkspaceTerminalManager {

    /**
     * Must be set before a session job starts, because openSession passes it to the client and the
     * session; reading it earlier throws.
     */
    lateinit var appContext: Context
    /**
     * SupervisorJob keeps one failing session job from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * The whole map is replaced on each change, never mutated in place, so collectors see every
     * update.
     */
    internal val state = MutableStateFlow<Map<String, WorkspaceTerminalTabsState>>(emptyMap())
    private val tabIdCounter = AtomicLong(1L)
    private val jobs = LinkedHashMap<String, Job>()
    /**
     * The compat mode of the last tab created successfully on each root, compared in openSession.
     */
    internal val compatByRoot = LinkedHashMap<String, Boolean>()

    fun getTabsState(root: String): WorkspaceTerminalTabsState {
        // An unknown root yields the defaults (no tabs, Loading, next number 1) without storing
        // them.
        return state.value[root] ?: WorkspaceTerminalTabsState()
    }

    fun closeTab(root: String, tabId: Long) {
        var closedTab: WorkspaceTerminalTab? = null
        // The transform can rerun on a compare-and-set retry, so closedTab holds the result of the
        // last run.
        updateState(root) { tabsState ->
            val closingTab = tabsState.tabs.firstOrNull { it.id == tabId }
            closedTab = closingTab
            val remainingTabs = tabsState.tabs.filterNot { it.id == tabId }
            tabsState.copy(
                tabs = remainingTabs,
                selectedTabId = tabsState.selectedTabId.takeIf { it != tabId }
            )
        }
        // The cleanup runs outside updateState so it happens once, and only for a tab that was
        // actually present.
        closedTab?.let { closingTab ->
            AppLog.info("WorkspaceTerminalManager", "tab closed: root=$root tab=$tabId")
            closingTab.client.terminalView = null
            closingTab.session.a()
        }
    }

    /** The application context, under the name the terminal setting's callback reads. */
    val context: Context get() = appContext

    /** [ensureSession] under the name the terminal setting's callback calls: (root, onlyIfEmpty, compat). */
    fun update(root: String, onlyIfEmpty: Boolean, compat: Boolean) = ensureSession(root, onlyIfEmpty, compat)

    fun ensureSession(root: String, onlyIfEmpty: Boolean, compat: Boolean) {
        // The check and the registration share one lock, so two callers cannot both launch a job
        // for the same root.
        synchronized(jobs) {
            // Only one pending session job per workspace root.
            val existing = jobs[root]
            if (existing != null && existing.isActive) {
                return
            }

            // The job refers to itself in finally; remove(root, job) drops the entry only while it
            // is still this job, so a newer job stays registered.
            lateinit var job: Job
            job = scope.launch(start = CoroutineStart.LAZY) {
                try {
                    withContext(Dispatchers.Main.immediate) {
                        openSession(root, compat, onlyIfEmpty)
                    }
                } finally {
                    synchronized(jobs) {
                        jobs.remove(root, job)
                    }
                }
            }
            jobs[root] = job
            job.start()
        }
    }

    private suspend fun openSession(root: String, compat: Boolean, onlyIfEmpty: Boolean) {
        if (WorkspaceLocks.isInUse(root)) {
            return
        }

        val currentState = getTabsState(root)
        if (currentState.isCreating) {
            return
        }

        // A root with tabs but no recorded mode counts as changed: null != false gives true.
        val compatChanged = currentState.tabs.isNotEmpty() && compatByRoot[root] != compat
        if (compatChanged) {
            // Ids are copied first because each closeTab replaces the state.
            for (tabId in currentState.tabs.map { it.id }) {
                closeTab(root, tabId)
            }
            AppLog.info("WorkspaceTerminalManager", "compat mode changed, rebuilding sessions: root=$root compat=$compat")
        }

        // With onlyIfEmpty, existing tabs are kept and no new one is opened.
        if (!onlyIfEmpty || compatChanged || getTabsState(root).tabs.isEmpty()) {
            // Reached unless onlyIfEmpty is set, the mode is unchanged and tabs exist; isCreating
            // then blocks a second creation.
            updateState(root) { it.copy(isCreating = true) }
        } else {
            return
        }

        // Cancellation is rethrown so the job stops; any other failure is logged and treated as
        // not ready.
        val ready = try {
            withContext(Dispatchers.IO) {
                prepareTerminal(root)
            }
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (throwable: Throwable) {
            AppLog.error("WorkspaceTerminalManager", "prepare failed: root=$root", throwable)
            false
        }
        if (!ready) {
            AppLog.info("WorkspaceTerminalManager", "terminal not ready: root=$root")
            // Clearing isCreating lets a later call try again.
            updateState(root) {
                it.copy(
                    readiness = ReadinessState.NotInstalled,
                    isCreating = false
                )
            }
            return
        }

        // Ids increase from 1 across all roots and are never reused, while tab numbers count per
        // root: with nextTabNumber 3, the tab is number 3 and the next is 4.
        val tabId = tabIdCounter.getAndIncrement()
        val tabNumber = getTabsState(root).nextTabNumber
        val tabClient = ParallelRunner(
            appContext,
            ChatStateLambda(root, tabId, 2),
            TabCallback(1, tabId, root)
        )
        // A thrown exception and a null result both end in the null branch, which clears
        // isCreating but leaves readiness unchanged.
        val sessionResult = runCatching {
            WorkspaceScreens.createProotSession(appContext, root, tabClient, compat)
        }
        sessionResult.exceptionOrNull()?.let {
            AppLog.error("WorkspaceTerminalManager", "create failed: root=$root", it)
        }
        val session = sessionResult.getOrNull()

        if (session == null) {
            AppLog.error("WorkspaceTerminalManager", "create returned null: root=$root", null)
            updateState(root) {
                it.copy(isCreating = false)
            }
            return
        }

        val tab = WorkspaceTerminalTab(
            id = tabId,
            number = tabNumber,
            session = session,
            client = tabClient,
            title = null,
            finished = false
        )
        updateState(root) {
            WorkspaceTerminalTabsState(
                tabs = it.tabs + tab,
                selectedTabId = tab.id,
                readiness = ReadinessState.Ready,
                isCreating = false,
                nextTabNumber = tabNumber + 1
            )
        }
        // Recorded only after success, so a failed attempt keeps the previous mode.
        compatByRoot[root] = compat
        AppLog.info("WorkspaceTerminalManager", "tab created: root=$root tab=$tabId number=$tabNumber compat=$compat total=${getTabsState(root).tabs.size}")
    }

    fun updateState(
        root: String,
        transform: (WorkspaceTerminalTabsState) -> WorkspaceTerminalTabsState
    ) {
        // If another thread changed the map in between, the transform is recomputed on the latest
        // value, so it may run more than once.
        while (true) {
            val oldValue = state.value
            val currentTabs = oldValue[root] ?: WorkspaceTerminalTabsState()
            val newValue = oldValue + (root to transform(currentTabs))
            if (state.compareAndSet(oldValue, newValue)) {
                return
            }
        }
    }

    /** The tab states by root, under the name the tab transforms use. */
    val _state: MutableStateFlow<Map<String, WorkspaceTerminalTabsState>> get() = state

    /** Whether appContext has been stored. */
    fun isContextInitialized(): Boolean = this::appContext.isInitialized

    /** Shows the tab [tabId] of [root]. */
    @Suppress("UNCHECKED_CAST")
    fun selectTab(root: String, tabId: Long) {
        updateState(root, app.chat3.DrawBehindLambda(tabId, 3) as (WorkspaceTerminalTabsState) -> WorkspaceTerminalTabsState)
    }

    /** Opens one more tab on [root] with the given compat mode. */
    fun openTab(root: String, compat: Boolean) {
        // Adds a tab unless a job is pending, the root is in use or a creation is running.
        ensureSession(root, false, compat)
    }

    /** The pending session job per root, under the name the workspace close uses. */
    val jobsByRoot: LinkedHashMap<String, Job> get() = jobs
}
