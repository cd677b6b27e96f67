/*
 * Exercises chats bound to a workspace on the host machine. setUp points proot at /usr/bin/proot
 * and moves the native library directory into a temporary tree. It also packs a busybox rootfs
 * into a tar.gz and serves it from a local HttpServer, so installs fetch from 127.0.0.1. The
 * helpers create workspaces with unique names, install them through the manager and poll the store
 * until READY, open a bound chat through Settings, and send tool commands typed into the message
 * field. Results come back as the tool calls of the last reply. tearDown closes every terminal
 * tab, stops both servers and deletes the temporary tree.
 */
package com.jaltaRix.carter

import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import app.debug.ActionHandler
import app.debug.ActionLambda
import workspace.RepositorySync
import app.sandbox.RootfsInstallState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import workspace.InstallState
import workspace.RootfsInstallProgress
import org.robolectric.shadows.ShadowToast
import app.sandbox.WorkspaceTools
import app.workspace.WorkspaceTerminalManager
import com.jaltaRix.carter.data.model.ToolInvocation
import com.jaltaRix.carter.data.workspace.WorkspaceEntity
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.nio.file.Files
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.LlmStandIn
import workspace.MatchRange
import workspace.ProotSetting
import workspace.ResolvedPath

/**
 * A chat tied to a workspace, from MainActivity: the "+" menu's terminal, the file and shell tools
 * inside the workspace (a busybox rootfs installed from 127.0.0.1, run under the machine's proot),
 * the workspace screen's chat button; then the path, limit and edit rules.
 */
@RunWith(RobolectricTestRunner::class)
class WorkspaceChatTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    private val llm = LlmStandIn.start()
    /**
     * Temporary tree holding the lib directory, the rootfs files and their archive; tearDown
     * deletes it recursively.
     */
    private val work: File = Files.createTempDirectory("ws-chat").toFile()
    private lateinit var server: HttpServer

    @Before
    fun setUp() {
        // The tests depend on the host having proot at this path, as they depend on
        // /usr/bin/busybox and tar.
        ProotSetting.hostProot = "/usr/bin/proot"
        val lib = File(work, "lib").apply { mkdirs() }.path
        // Both the activity's and the application's ApplicationInfo get the same lib path, so
        // either one the workspace code reads points into the temporary tree.
        rule.activity.applicationInfo.nativeLibraryDir = lib
        rule.activity.chatViewModel().getApplication<android.app.Application>().applicationInfo.nativeLibraryDir = lib
        // The terminal manager holds its own static context, set here before any test opens a tab.
        WorkspaceTerminalManager.appContext = rule.activity.chatViewModel().getApplication()
        useProvider(rule.activity, llm.baseUrl)
        // A rootfs of busybox, served here for the install.
        val dir = File(work, "rootfs/bin").apply { mkdirs() }
        File("/usr/bin/busybox").copyTo(File(dir, "busybox")).setExecutable(true, false)
        // The relative target "busybox" resolves inside bin, so sh, cat, pwd and ls all run the
        // copied binary.
        for (tool in listOf("sh", "cat", "pwd", "ls")) Files.createSymbolicLink(File(dir, tool).toPath(), File("busybox").toPath())
        // env sits in usr/bin beside bin, with an absolute target that only points at the copied
        // busybox once the rootfs is the root.
        Files.createSymbolicLink(File(dir, "../usr/bin").apply { mkdirs() }.toPath().resolve("env"), File("/bin/busybox").toPath())
        val archive = File(work, "rootfs.tar.gz")
        // -C on the rootfs directory with "." stores paths relative to the rootfs root; a non-zero
        // tar exit fails setup.
        assertEquals(0, ProcessBuilder("tar", "-czf", archive.path, "-C", dir.parent, ".").start().waitFor())
        // Port 0 lets the system pick a free port; installed reads it back from
        // server.address.port.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Every path gets the whole archive, so the file name in the install URL does not matter.
        server.createContext("/") { exchange ->
            val body = archive.readBytes()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.write(body)
            exchange.close()
        }
        server.start()
    }

    @After
    fun tearDown() {
        // Closes every tab of every workspace root from the manager's internal state, so no
        // terminal from this test stays open into the next.
        for ((root, tabs) in WorkspaceTerminalManager._state.value) tabs.tabs.forEach { WorkspaceTerminalManager.closeTab(root, it.id) }
        server.stop(0)
        llm.stop()
        work.deleteRecursively()
    }

    private val manager get() = rule.activity.chatViewModel().workspaceManager

    /**
     * Reads the current list once; null when no workspace has that id.
     */
    private fun stored(id: String) = runBlocking { manager.workspaces.first() }.firstOrNull { it.id == id }

    /**
     * The nanoTime suffix keeps names unique, since the list holds this class's other workspaces
     * and rename refuses a taken name.
     */
    private fun created(name: String) = runBlocking { manager.createWorkspace("$name ${System.nanoTime()}") }

    /** A workspace with the busybox rootfs installed the way its detail screen installs it. */
    private fun installed(name: String): WorkspaceEntity {
        val workspace = created(name)
        manager.install(rule.activity, workspace.id, "http://127.0.0.1:${server.address.port}/rootfs.tar.gz")
        // Completion is read from the stored status by polling, up to 30 s, not from install's
        // return.
        await { stored(workspace.id)?.status == "READY" }
        return workspace
    }

    /**
     * Settings -> Workspace -> [workspace] (there its tool-category switch [ask] turned on, app.lambda.ChatOps
     * kind 7) -> "Open the workspace chat": a new chat bound to it (the built-in tools are offered to every chat).
     */
    private fun openWorkspaceChat(workspace: WorkspaceEntity, ask: String? = null) {
        rule.onNodeWithContentDescription("Open conversations").performClick()
        rule.onAllNodesWithText("Settings")[0].performClick()
        rule.waitFor { shown("Appearance") }
        rule.onAllNodesWithText("Workspace")[0].performScrollTo().performClick()
        // The list (drawn once the store has emitted) holds this class's other workspaces too.
        rule.waitFor { shown("Workspaces") && rule.onAllNodes(hasScrollAction()).fetchSemanticsNodes().size == 1 }
        // The wait above leaves exactly one scrollable node, the workspace list, so onNode finds a
        // single match to scroll within.
        rule.onNode(hasScrollAction()).performScrollToNode(hasText(workspace.name))
        rule.onNodeWithText(workspace.name).performClick()
        if (ask != null) {
            // The last toggle sharing a parent with the ask label is that category's switch; the
            // stored approvals are then awaited.
            rule.onAllNodes(isToggleable() and hasAnySibling(hasText(ask))).onLast().performScrollTo().performClick()
            rule.waitFor { stored(workspace.id)!!.parseToolApprovals().isNotEmpty() }
        }
        val vm = rule.activity.chatViewModel()
        // Remembering the draft id lets the wait below accept only a conversation that is new, is
        // the current draft and is bound to this workspace.
        val before = vm.draftState.value
        rule.onNodeWithText("Open the workspace chat").performScrollTo().performClick()
        rule.waitFor { vm.conversationsState.value.any { it.id == vm.draftState.value && it.id != before && it.workspaceId == workspace.id } }
        rule.waitFor { shown("New chat") }
    }

    private fun shown(text: String) = rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    private fun plusMenuTerminal() {
        rule.onNodeWithContentDescription("Attach").performClick()
        rule.onNodeWithText("Terminal").performClick()
    }

    private fun type(text: String) {
        // Sending waits until the chat is no longer busy, so each command starts after the
        // previous reply.
        rule.waitFor { !rule.activity.chatViewModel().busyState.value }
        rule.messageField().performTextInput(text)
        rule.onNodeWithContentDescription("Send").performClick()
    }

    /** The calls of the open conversation's last reply, once [done] holds for them. */
    private fun waitForCalls(done: (List<ToolInvocation>) -> Boolean): List<ToolInvocation> {
        val vm = rule.activity.chatViewModel()
        // Recomputed on every poll: the tool calls of the last message of the conversation whose
        // id is the current draft, or an empty list.
        val calls = { vm.conversationsState.value.firstOrNull { it.id == vm.draftState.value }?.messages?.lastOrNull()?.toolCalls.orEmpty() }
        await { done(calls()) }
        return calls()
    }

    /** Waits up to 30 s for [done], letting the main looper run meanwhile. */
    private fun await(done: () -> Boolean) = try {
        // Idling the paused main looper on each check lets posted work, such as install updates
        // and toasts, run while waiting.
        rule.waitUntil(30_000) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); done() }
    } catch (e: androidx.compose.ui.test.ComposeTimeoutException) {
        // On timeout the error carries the last reply's tool calls, showing how far the chat got.
        val vm = rule.activity.chatViewModel()
        throw AssertionError("last calls: " + vm.conversationsState.value.firstOrNull { it.id == vm.draftState.value }?.messages?.lastOrNull()?.toolCalls, e)
    }

    @Test
    fun thePlusMenuOpensTheTerminalOrSaysWhyNot() {
        plusMenuTerminal()
        // With no bound workspace the Terminal entry only explains why.
        rule.waitFor { shown(rule.activity.getString(R.string.workspace_terminal_unbound_reason)) }
        // Not installed: the toast's Manage opens that workspace's detail screen.
        val bare = created("Bare")
        openWorkspaceChat(bare)
        plusMenuTerminal()
        rule.waitFor { shown(rule.activity.getString(R.string.workspace_terminal_not_installed_reason)) }
        // onLast picks the newest "Manage" in case an earlier one is still in the tree.
        rule.onAllNodesWithText("Manage").onLast().performClick()
        rule.waitFor { shown("Shell compatibility mode") && shown(bare.name) }
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        val ready = installed("Ready")
        openWorkspaceChat(ready)
        plusMenuTerminal()
        // A tab under the installed workspace's root shows the terminal opened.
        await { WorkspaceTerminalManager.getTabsState(ready.root).tabs.isNotEmpty() }
    }

    @Test
    fun anInstallEndsWithItsToast() {
        val workspace = installed("Packages")
        // The install counts as finished only once its toast is shown and the workspace's install
        // state is cleared.
        await { ShadowToast.getTextOfLatestToast() == "Rootfs installed" && RepositorySync.installStates.value[workspace.id] == null }
    }

    @Test
    fun aBoundChatsToolsWorkInsideItsWorkspace() {
        val workspace = installed("Tools")
        openWorkspaceChat(workspace)
        type("""file_write {"path":"/workspace/note.txt","content":"made by the tool"}""")
        // "made by the tool" is 16 characters, all ASCII, matching the reported 16 bytes.
        assertEquals("written 16 bytes to /workspace/note.txt", waitForCalls { it.singleOrNull()?.state == "success" }.single().result)
        assertEquals("made by the tool", File(manager.cache.filesDir(workspace.root), "note.txt").readText())
        type("""file_read {"path":"/workspace/note.txt"}""")
        rule.waitFor { shown("tool result: made by the tool") }
        type("""execute_shell {"script":"pwd; cat note.txt"}""")
        val shell = waitForCalls { it.singleOrNull()?.toolName == "execute_shell" && it.single().state == "success" }.single()
        // pwd prints /workspace, so the shell starts in the files directory, and cat reads the
        // file written above; trim drops the trailing newline.
        assertEquals("/workspace\nmade by the tool", shell.result.trim())
        // With its Write switch on the workspace asks before its write tools run: the card waits.
        openWorkspaceChat(workspace, "Write files")
        type("""file_write {"path":"/workspace/later.txt","content":"x"}""")
        waitForCalls { it.singleOrNull()?.state == "pending_approval" }
        // The pending call has not created the file.
        assertTrue(!File(manager.cache.filesDir(workspace.root), "later.txt").exists())
    }

    @Test
    fun pathLimitAndEditRules() = runBlocking {
        val workspace = created("Rules")
        val tools = WorkspaceTools(manager)
        val files = manager.cache.filesDir(workspace.root)
        // Calls a tool directly, without a chat, with the JSON text parsed into its argument
        // object.
        suspend fun run(name: String, json: String) = tools.run(rule.activity, workspace, name, Json.parseToJsonElement(json).jsonObject)
        // /workspace is the files directory, /skills the skills mount, the rest the rootfs.
        assertEquals(ResolvedPath(files, "a/b"), tools.files.resolve(workspace.root, " /workspace/x/../a/b/ "))
        // Any other absolute path maps into the linux directory with its leading slash removed.
        assertEquals(ResolvedPath(manager.cache.linuxDir(workspace.root), "etc/motd"), tools.files.resolve(workspace.root, "/etc/motd"))
        assertEquals(ResolvedPath(File(rule.activity.chatViewModel().appContext().filesDir, "skills"), "s1"), tools.files.resolve(workspace.root, "/skills/s1"))
        assertEquals("/proc is a kernel filesystem and cannot be read as a file, use workspace_shell instead",
            run("file_read", """{"path":"/proc/1/status"}""").error)
        assertEquals("Rootfs path must be absolute: notes.txt", run("file_list", """{"path":"notes.txt"}""").error)
        // Reads stop at 8 MiB, writes at 2 MiB.
        File(files, "big.bin").writeBytes(ByteArray(8 * 1024 * 1024 + 1))
        // The file is one byte over the limit; the message shows both sizes rounded to 8.0MB.
        assertEquals("File too large to read (8.0MB, max 8.0MB). Use execute_shell with head / tail / grep to read parts.",
            run("file_read", """{"path":"/workspace/big.bin"}""").error)
        // 2 MiB plus one byte is 2097153, the size the error reports.
        assertEquals("Content is too large to write: 2097153 bytes",
            run("file_write", """{"path":"/workspace/w.txt","content":"${"x".repeat(2 * 1024 * 1024 + 1)}"}""").error)
        // An edit with several matches needs replace_all.
        File(files, "e.txt").writeText("a-a-a")
        assertEquals("old_text matches 3 locations; add surrounding context to make it unique, or set replace_all",
            run("file_edit", """{"path":"/workspace/e.txt","old_text":"a","new_text":"b"}""").error)
        // With replace_all each of the three matches of "a" becomes "bb".
        run("file_edit", """{"path":"/workspace/e.txt","old_text":"a","new_text":"bb","replace_all":true}""")
        assertEquals("bb-bb-bb", File(files, "e.txt").readText())
        // Edits apply in order of their start; overlapping ones are refused.
        assertEquals("XcdYf", WorkspaceTools.replace("abcdef", listOf(MatchRange(4, 5, "Y"), MatchRange(0, 2, "X")), "exact").updated)
        // Sorted by start, [0,3) ends after [2,4) begins, so the overlap is reported at offset 2.
        assertEquals("Edits overlap at offset 2",
            runCatching { WorkspaceTools.replace("abcdef", listOf(MatchRange(2, 4, "y"), MatchRange(0, 3, "x")), "exact") }.exceptionOrNull()?.message)
        // Listings put folders first, then names.
        File(files, "b-dir").mkdirs()
        // drop(1) skips the listing's first line. big.bin shows 8388609 bytes, 8 MiB plus one, and
        // e.txt holds "bb-bb-bb", 8 bytes.
        assertEquals(listOf("DIR \t-\tb-dir", "FILE\t8388609\tbig.bin", "FILE\t8\te.txt"),
            run("file_list", """{"path":"/workspace"}""").content.lines().drop(1).filter { it.isNotEmpty() })
    }

    @Test
    fun installProgressAndRootfsSwapRules() {
        val workspace = created("Swap")
        // ActionHandler kind 24 writes progress only while its job is the one registered for the workspace.
        val progress = RootfsInstallProgress(state = InstallState.EXTRACTING, extractedEntries = 3)
        val registered = Job()
        RepositorySync.installJobs[workspace.id] = registered
        // The fresh job here is not the registered one, so the state must stay unset.
        ActionHandler(workspace.id, 24, Ref.ObjectRef<Job>().apply { element = Job() })(progress)
        assertEquals(null, RepositorySync.installStates.value[workspace.id])
        ActionHandler(workspace.id, 24, Ref.ObjectRef<Job>().apply { element = registered })(progress)
        assertEquals(RootfsInstallState.Installing(progress), RepositorySync.installStates.value[workspace.id])
        // Clears the registration and the state by hand, so nothing later sees this install.
        RepositorySync.installJobs.remove(workspace.id)
        RepositorySync.installStates.value -= workspace.id
        // A staged rootfs without bin/sh is refused and the previous one put back (ActionLambda mode 6).
        val rootDir = manager.cache.rootDir(workspace.root)
        val linux = manager.cache.linuxDir(workspace.root).apply { File(this, "bin").mkdirs() }
        File(linux, "bin/sh").writeText("old")
        // The staged tree has only etc, so bin/sh is missing.
        val staging = File(rootDir, "linux.staging").apply { File(this, "etc").mkdirs() }
        val swap = ActionLambda(staging, linux, File(rootDir, "linux.backup"), {}, manager.store, workspace.root)
        assertEquals("Installed rootfs is missing bin/sh", runCatching { swap() }.exceptionOrNull()?.message)
        assertEquals("old", File(linux, "bin/sh").readText())
    }

    @Test
    fun renameKeepsTheNameOnBlankAndRefusesATakenOne() = runBlocking {
        val kept = created("Kept")
        val other = created("Other")
        // A name of only spaces leaves the stored name unchanged.
        manager.rename(rule.activity, other.id, "   ")
        assertEquals(other.name, stored(other.id)!!.name)
        manager.rename(rule.activity, other.id, kept.name)
        assertEquals(other.name, stored(other.id)!!.name)
        // A taken name is refused with a toast naming it, and the stored name stays as before.
        assertEquals("Workspace name already exists: ${kept.name}", ShadowToast.getTextOfLatestToast())
    }
}
