package com.jaltaRix.carter

import android.content.ClipboardManager
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import app.terminal.selection.SelectionActionCallback
import org.robolectric.fakes.RoboMenuItem
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.performTextInput
import stubs.LlmStandIn
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import app.chat.ui.SetupTask
import app.rootfs.RootfsInstaller
import app.rootfs.StreamWrapper
import app.workspace.WorkspaceScreens
import app.workspace.WorkspaceTerminalManager
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.net.InetSocketAddress
import java.nio.file.Files
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import terminal.TerminalView
import workspace.ProotSetting
import workspace.ResolvedPath
import workspace.RootfsLayout
import workspace.WorkspaceBindMount
import d4.ParallelRunner
import storage.WorkspacePaths
import storage.get
import storage.rootfsDir
import storage.workspaceDir
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import workspace.WorkspaceManager
import workspace.workspaceDataStore
import androidx.datastore.preferences.core.edit

/**
 * The workspace routes composed with the activity's view model: the list, the rootfs install from a
 * local HTTP server (a busybox rootfs made here) with its log, the one-shot command, the package
 * install, the tool switches and the terminal under the machine's proot; then the unpacker's rules.
 */
@RunWith(RobolectricTestRunner::class)
class WorkspaceTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private lateinit var server: HttpServer
    private lateinit var rootfsUrl: String
    private lateinit var archive: File
    private val work: File = Files.createTempDirectory("ws-test").toFile()

    @Before
    fun setUp() {
        ProotSetting.hostProot = "/usr/bin/proot"
        // Robolectric installs no APK, so there is no native library dir (the view model may hold an earlier test's app).
        val lib = File(work, "lib").apply { mkdirs() }.path
        rule.activity.applicationInfo.nativeLibraryDir = lib
        rule.activity.chatViewModel().getApplication<android.app.Application>().applicationInfo.nativeLibraryDir = lib
        archive = busyboxRootfs()
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val body = if (exchange.requestURI.path == "/rootfs.tar.gz") archive.readBytes() else null
            exchange.sendResponseHeaders(if (body != null) 200 else 404, body?.size?.toLong() ?: -1L)
            body?.let { exchange.responseBody.write(it) }
            exchange.close()
        }
        server.start()
        rootfsUrl = "http://127.0.0.1:${server.address.port}/rootfs.tar.gz"
    }

    @After
    fun tearDown() {
        for ((root, tabs) in WorkspaceTerminalManager._state.value) tabs.tabs.forEach { WorkspaceTerminalManager.closeTab(root, it.id) }
        server.stop(0)
        work.deleteRecursively()
    }

    private val manager: WorkspaceManager get() = rule.activity.chatViewModel().workspaceManager

    private fun stored(name: String) = runBlocking { manager.workspaces.first() }.firstOrNull { it.name == name }

    private fun back() = rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }

    /** From the chat screen through the drawer and Settings to the workspace list. */
    private fun openWorkspaces() {
        rule.onNodeWithContentDescription("Open conversations").performClick()
        rule.onAllNodesWithText("Settings")[0].performClick()
        rule.waitFor { shown("Appearance") }
        rule.onAllNodesWithText("Workspace")[0].performScrollTo().performClick()
        rule.waitFor { shown("Workspaces") }
    }

    /** Creates [name] with the list's Create button; its detail screen opens. */
    private fun create(name: String): String {
        rule.onNodeWithText("Create", useUnmergedTree = true).performClick()
        rule.onNode(hasSetTextAction()).performTextReplacement(name)
        rule.onNodeWithText("OK").performClick()
        rule.waitFor { stored(name) != null && shown("Shell compatibility mode") }
        return stored(name)!!.id
    }

    /** Types [url] into the detail screen's rootfs field and presses its install button. */
    private fun install(url: String) {
        rule.onAllNodes(hasSetTextAction())[0].performTextReplacement(url)
        rule.onAllNodesWithText("OK")[0].performClick()
    }

    /** Opens the list, creates [name] and installs the local rootfs from its detail screen. */
    private fun installed(name: String): String {
        openWorkspaces()
        val id = create(name)
        install(rootfsUrl)
        await { stored(name)?.status == "READY" }
        return id
    }

    /** Waits up to 30 s for [done], letting the main looper run meanwhile. */
    private fun await(done: () -> Boolean) = try {
        rule.waitUntil(30_000) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); done() }
    } catch (e: androidx.compose.ui.test.ComposeTimeoutException) {
        throw AssertionError("terminals: " + WorkspaceTerminalManager._state.value.mapValues { (_, t) -> t.copy(tabs = emptyList()) } + "\nscreen: " + lastScreen(), e)
    }

    private fun lastScreen(): String = WorkspaceTerminalManager._state.value.values.flatMap { it.tabs }
        .joinToString("\n----\n") { it.session.emulator?.screen?.transcriptText.orEmpty() }

    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** The row's rename (0) and delete (1) buttons of the workspace named [name]. */
    private fun rowButtons(name: String) =
        rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and hasClickAction() and hasParent(hasText(name)))

    /** The detail screen's switch labelled [label] (the last one beside that text). */
    private fun option(label: String) = rule.onAllNodes(isToggleable() and hasAnySibling(hasText(label))).onLast()

    @Test
    fun createRenameOptionsAndDeleteAreStoredAcrossRecreate() {
        // The store outlives one test in this JVM: start from an empty list.
        runBlocking { rule.activity.workspaceDataStore.edit { it.clear() } }
        openWorkspaces()
        create("Notes")
        // The detail screen's options: shell compatibility mode and asking before tools run.
        option("Shell compatibility mode").performScrollTo().performClick()
        option("Ask before running tools").performScrollTo().performClick()
        rule.waitFor { stored("Notes")!!.let { it.shellCompatibilityMode && it.requireApproval } }
        back()
        rule.waitFor { shown("Notes") }
        rowButtons("Notes")[0].performClick()
        rule.onNode(hasSetTextAction()).performTextReplacement("Notes 2")
        rule.onNodeWithText("Save").performClick()
        rule.waitFor { stored("Notes 2") != null && shown("Notes 2") }
        runBlocking { manager.createWorkspace("Scratch") }
        rule.activityRule.scenario.recreate()
        openWorkspaces()
        rule.waitFor { shown("Scratch") && shown("Notes 2") }
        rule.onNodeWithText("Notes 2").performClick()
        rule.waitFor { shown("Shell compatibility mode") }
        option("Shell compatibility mode").assertIsOn()
        option("Ask before running tools").performScrollTo().assertIsOn()
        back()
        rule.waitFor { shown("Notes 2") }
        val root = manager.cache.rootDir(stored("Notes 2")!!.root)
        assertTrue(root.isDirectory)
        rowButtons("Notes 2")[1].performClick()
        rule.onNodeWithText("Delete").performClick()
        rule.waitFor { stored("Notes 2") == null && !shown("Notes 2") }
        assertFalse(root.exists())
        assertTrue(root.parentFile!!.list()!!.none { it.startsWith(".deleting-") })
        assertNotNull(stored("Scratch"))
    }

    @Test
    fun aDeleteCancelledWhileItsFilesGoEndsAsADelete() {
        runBlocking { rule.activity.workspaceDataStore.edit { it.clear() } }
        openWorkspaces()
        val id = create("Gone")
        back()
        rule.waitFor { shown("Gone") }
        // The delete the list's confirm launches, run one dispatch at a time. Once its files are
        // gone, the one step left is its return from the IO dispatcher: it is cancelled before
        // that step, as leaving the list cancels it.
        val root = manager.cache.rootDir(id)
        val steps = LinkedBlockingQueue<Runnable>()
        val deletion = CoroutineScope(object : CoroutineDispatcher() {
            override fun dispatch(context: kotlin.coroutines.CoroutineContext, block: Runnable) = steps.put(block)
        }).async { manager.delete(rule.activity, id) }
        var ended: Throwable? = null
        deletion.invokeOnCompletion { ended = it }
        do {
            val step = steps.take()
            if (!root.exists() && root.parentFile!!.list()!!.none { it.startsWith(".deleting-$id") }) deletion.cancel()
            step.run()
        } while (!deletion.isCompleted)
        assertTrue("$ended", ended is CancellationException)
        rule.waitFor { shown("Workspaces") && !shown("Gone") }
        assertNull(stored("Gone"))
    }

    @Test
    fun installShowsDownloadProgressThenInstalledAndReinstalls() {
        // The archive comes in two parts: the second only once the screen has shown the first's progress.
        val half = CountDownLatch(1)
        server.createContext("/slow.tar.gz") { exchange ->
            val body = archive.readBytes()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.write(body, 0, 600 * 1024)
            exchange.responseBody.flush()
            half.await(30, TimeUnit.SECONDS)
            exchange.responseBody.write(body, 600 * 1024, body.size - 600 * 1024)
            exchange.close()
        }
        openWorkspaces()
        val id = create("Rootfs")
        rule.onNodeWithText("Not installed").assertExists()
        install(rootfsUrl.replace("rootfs.tar.gz", "slow.tar.gz"))
        val partial = SemanticsMatcher("partial progress") {
            it.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo)?.current?.let { c -> c > 0f && c < 1f } == true
        }
        rule.waitFor { rule.onAllNodes(partial).fetchSemanticsNodes().isNotEmpty() }
        half.countDown()
        await { stored("Rootfs")?.status == "READY" && shown("Installed") }
        val linux = manager.cache.linuxDir(id)
        assertTrue(File(linux, "bin/busybox").canExecute())
        assertFalse(File(linux, "etc/motd").canExecute())
        // Reinstalling replaces the whole rootfs.
        File(linux, "etc/local-change").writeText("x")
        install(rootfsUrl)
        await { stored("Rootfs")?.status == "READY" && !File(linux, "etc/local-change").exists() }
        assertTrue(File(linux, "bin/busybox").canExecute())
        // An old file named in Latin-1 ("caf\351", no UTF-8) stays in the backup; the new rootfs is kept.
        assertEquals(0, ProcessBuilder("sh", "-c", "touch \"$1/caf$(printf '\\351')\"", "sh", "$linux/etc").start().waitFor())
        install(rootfsUrl)
        await { ShadowToast.getTextOfLatestToast() == "Rootfs install failed: Previous rootfs backup could not be removed" }
        assertEquals("READY", stored("Rootfs")?.status)
        assertTrue(File(linux, "bin/busybox").canExecute())
    }

    @Test
    fun aFailingUrlShowsItsFailureAndKeepsAnInstalledRootfs() {
        val failing = rootfsUrl.replace("rootfs.tar.gz", "missing.tar.gz")
        installed("Kept")
        install(failing)
        await { ShadowToast.getTextOfLatestToast() == "Rootfs install failed: Rootfs download failed: HTTP 404" }
        rule.waitFor { stored("Kept")?.status == "READY" && shown("Installed") }
        back()
        create("Broken")
        install(failing)
        await { stored("Broken")?.status == "BROKEN" && shown("Broken") }
    }

    @Test
    fun aPackageInstallItsLogAndATakenNameShowOnTheScreens() {
        installed("Packages")
        // The package field's install (ActionLambda mode 5) runs apt-get, which busybox lacks.
        rule.onAllNodes(hasSetTextAction())[2].performScrollTo().performTextReplacement("curl")
        rule.onAllNodesWithText("OK")[2].performScrollTo().performClick()
        await { rule.onAllNodes(hasText("apt-get: not found", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        // The install log holds the installer's steps.
        rule.onNodeWithText("Install log").performScrollTo().performClick()
        rule.waitFor { shown("Creating Packages") }
        rule.onNode(hasText("EXTRACTING ./bin/busybox", substring = true) and hasText("INSTALLED", substring = true)).assertExists()
        back()
        rule.waitFor { shown("Install log") }
        back()
        // The New workspace dialog says why a taken or padded name is refused (ActionHandler kind 18).
        rule.waitFor { shown("Packages") }
        rule.onNodeWithText("Create", useUnmergedTree = true).performClick()
        rule.onNode(hasSetTextAction()).performTextReplacement("Packages")
        rule.onNodeWithText("A workspace with this name already exists.").assertExists()
        rule.onNodeWithText("OK").assertIsNotEnabled()
        rule.onNode(hasSetTextAction()).performTextReplacement(" Packages")
        rule.onNodeWithText("Enter a name without spaces at its ends.").assertExists()
    }

    @Test
    fun aRunSwitchMakesTheWorkspaceChatAskBeforeTheShell() {
        val llm = LlmStandIn.start()
        try {
            useProvider(rule.activity, llm.baseUrl)
            openWorkspaces()
            create("Asks")
            // The Run switch of the tool categories (app.lambda.ChatOps kind 7).
            option("Run files").performScrollTo().performClick()
            rule.waitFor { stored("Asks")!!.parseToolApprovals() == mapOf("category:EXECUTE_FILE" to true) }
            rule.onNodeWithText("Open the workspace chat").performScrollTo().performClick()
            rule.waitFor { shown("New chat") }
            rule.messageField().performTextInput("""execute_shell {"script":"echo hi"}""")
            rule.onNodeWithContentDescription("Send").performClick()
            await { rule.onAllNodes(hasText("Approve")).fetchSemanticsNodes().isNotEmpty() }
        } finally {
            llm.stop()
        }
    }

    @Test
    fun oneShotCommandRunsInTheWorkspaceDirectory() {
        val id = installed("Commands")
        // cat ends only because the command's stdin is written and closed (MultiHolder kind 19).
        rule.onAllNodes(hasSetTextAction())[1].performTextReplacement("pwd; echo one-shot > note.txt; cat; ls")
        rule.onAllNodesWithText("OK")[1].performScrollTo().performClick()
        await { rule.onAllNodes(hasText("exitCode=0", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        // The command runs in /workspace, the workspace's files directory (where the file tools work).
        rule.onNode(hasText("/workspace\nnote.txt", substring = true)).assertExists()
        assertEquals("one-shot\n", File(manager.cache.filesDir(stored("Commands")!!.root), "note.txt").readText())
        assertEquals(id, stored("Commands")!!.id)
    }

    @Test
    fun terminalRunsCommandsInTabsWithTheKeyBar() {
        // In this JVM the view model keeps the first test's Application (and files dir); the terminal
        // manager must look where the view model installed.
        WorkspaceTerminalManager.appContext = rule.activity.chatViewModel().getApplication()
        val id = installed("Shell")
        rule.onNode(hasText("Terminal") and hasClickAction()).performScrollTo().performClick()
        val tab = { WorkspaceTerminalManager.getTabsState(id).tabs.lastOrNull() }
        await { tab() != null }
        val first = tab()!!
        val screen = { first.session.emulator?.screen?.transcriptText.orEmpty() }
        await { screen().contains("/workspace #") }
        val view = first.client.terminalView as TerminalView
        val type = { text: String -> view.onCreateInputConnection(EditorInfo()).commitText(text, 1) }
        type("echo typed-in; ls /bin | grep busybox\n")
        await { screen().lines().any { it.trim() == "typed-in" } && screen().lines().any { it.trim() == "busybox" } }
        // A long press on the output selects the word; the selection's Copy puts it on the clipboard.
        val emulator = first.session.emulator!!
        val row = (0 until emulator.rows).first { emulator.screen.rowText(it).trim() == "typed-in" }
        rule.runOnUiThread {
            view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, view.charWidth * 3, (row + 0.5f) * view.lineHeight, 0))
            view.performLongClick()
            SelectionActionCallback(view.selection).onActionItemClicked(null, RoboMenuItem(1))
        }
        val clipboard = rule.activity.getSystemService(ClipboardManager::class.java)!!
        assertEquals("typed-in", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertFalse(view.selection.active)
        // Left arrow twice, then X: the line editor inserts it before "bc".
        type("echo abc")
        rule.onNodeWithText("←").performClick()
        rule.onNodeWithText("←").performClick()
        type("X\n")
        await { screen().lines().any { it.trim() == "aXbc" } }
        // TAB completes a file name.
        type("echo tab-done > completion-target\n")
        await { screen().substringAfterLast("completion-target").contains("/workspace #") }
        type("cat completion-t")
        rule.onNodeWithText("TAB").performClick()
        type("\n")
        await { screen().lines().any { it.trim() == "tab-done" } }
        // Ctrl (latched on the key bar) and c interrupt a running command.
        type("echo started; sleep 60\n")
        await { screen().lines().any { it.trim() == "started" } }
        rule.onNodeWithText("CTRL").performClick()
        rule.waitForIdle()
        type("c")
        rule.onNodeWithText("CTRL").performClick()
        rule.waitForIdle()
        await { screen().substringAfterLast("started").contains("/workspace #") }
        type("echo after-ctrl-c\n")
        await { screen().lines().any { it.trim() == "after-ctrl-c" } }
        // A second tab runs its own shell; closing it asks first.
        rule.onNodeWithText("+").performClick()
        await { WorkspaceTerminalManager.getTabsState(id).tabs.size == 2 }
        rule.onNodeWithText("Tab 2").assertExists()
        val second = WorkspaceTerminalManager.getTabsState(id).tabs[1].session
        await { second.pid > 0 }
        // The key bar's CTRL reaches the second tab too.
        val secondScreen = { second.emulator?.screen?.transcriptText.orEmpty() }
        await { secondScreen().contains("/workspace #") }
        type("echo in-two; sleep 60\n")
        await { secondScreen().lines().any { it.trim() == "in-two" } }
        rule.onNodeWithText("CTRL").performClick()
        rule.waitForIdle()
        type("c")
        rule.onNodeWithText("CTRL").performClick()
        rule.waitForIdle()
        await { secondScreen().substringAfterLast("in-two").contains("/workspace #") }
        rule.onAllNodesWithText("×")[1].performClick()
        rule.onNodeWithText("OK").performClick()
        await { WorkspaceTerminalManager.getTabsState(id).tabs.map { it.id } == listOf(first.id) && !File("/proc/${second.pid}").exists() }
        // Deleting the workspace finishes its open terminal.
        val pid = first.session.pid
        val root = manager.cache.rootDir(stored("Shell")!!.root)
        back()
        back()
        rule.waitFor { shown("Shell") }
        rowButtons("Shell")[1].performClick()
        rule.onNodeWithText("Delete").performClick()
        await { stored("Shell") == null && id !in WorkspaceTerminalManager._state.value && !File("/proc/$pid").exists() &&
            !root.exists() && root.parentFile!!.list()!!.none { it.startsWith(".deleting-") } }
    }

    @Test
    fun prootCommandLineForTheBundledAndTheMachinesProot() {
        val context = rule.activity.chatViewModel().getApplication<android.app.Application>()
        val lib = context.applicationInfo.nativeLibraryDir
        val rootfs = WorkspacePaths.get(context).rootfsDir("cmdline").apply { mkdirs() }
        val files = WorkspacePaths.get(context).workspaceDir("cmdline")
        File(context.filesDir, "skills").mkdirs()
        // A bin/bash link whose target exists only inside the guest still makes bash the shell.
        File(rootfs, "bin").mkdirs()
        Files.createSymbolicLink(File(rootfs, "bin/bash").toPath(), File("/opt/guest-only/bash").toPath())
        val client = ParallelRunner(context, {}, {})
        ProotSetting.hostProot = null
        val bundled = WorkspaceScreens.createProotSession(context, "cmdline", client, true)
        val args = bundled.arguments.toList()
        assertEquals(listOf("$lib/libproot_exec.so", "--root-id", "--link2symlink", "--kill-on-exit", "-r", rootfs.path,
            "-w", "/workspace", "-b", "${files.path}:/workspace", "-b", "${context.filesDir}/skills:/skills"), args.take(12))
        assertEquals(listOf("SHELL=/bin/bash", "/bin/bash", "-l"), args.takeLast(3))
        assertTrue("PROOT_LOADER=$lib/libproot_loader.so" in bundled.environment)
        assertTrue("PROOT_NO_SECCOMP=1" in bundled.environment)
        // The machine's proot: no bundled-only options or loader; without bash the shell is sh.
        ProotSetting.hostProot = "/usr/bin/proot"
        File(rootfs, "bin/bash").delete()
        val host = WorkspaceScreens.createProotSession(context, "cmdline", client, false)
        assertEquals(listOf("/usr/bin/proot", "--root-id", "-r"), host.arguments.take(3))
        assertEquals(listOf("SHELL=/bin/sh", "/bin/sh", "-l"), host.arguments.takeLast(3))
        assertTrue(host.environment.none { it.startsWith("PROOT_LOADER=") || it == "PROOT_NO_SECCOMP=1" })
    }

    @Test
    fun unpackerRefusesEscapesAndKeepsLongNamesAndLinks() {
        val root = File(work, "root").apply { mkdirs() }
        File(work, "outside").mkdirs()
        Files.createSymbolicLink(File(root, "out").toPath(), File(work, "outside").toPath())
        for (name in listOf("../evil", "a/../../evil", "out/evil")) {
            assertTrue(runCatching { RootfsInstaller.resolveTarget(root, name) }.exceptionOrNull() is IOException)
        }
        assertEquals(File(root, "usr/bin/env"), RootfsInstaller.resolveTarget(root, "./usr/bin/env"))
        // An archive entry that climbs out of the root stops the unpack, and nothing lands outside.
        val evil = File(work, "evil.tar").apply { writeBytes(tarEntry("../escaped", "x")) }
        server.createContext("/evil.tar") { exchange ->
            exchange.sendResponseHeaders(200, evil.length())
            exchange.responseBody.write(evil.readBytes())
            exchange.close()
        }
        val staging = File(work, "stage")
        val failure = runCatching {
            SetupTask(staging, RootfsInstaller, rootfsUrl.replace("rootfs.tar.gz", "evil.tar"), File(work, "a.tar"), {}, StreamWrapper)()
        }.exceptionOrNull()
        assertTrue(failure is IOException)
        assertFalse(File(work, "escaped").exists())
        // Long names (GNU and PAX), symbolic and hard links.
        val names = mutableListOf<String>()
        SetupTask(staging, RootfsInstaller, rootfsUrl, File(work, "b.tar"), { names += it.currentEntry.orEmpty() }, StreamWrapper)()
        assertTrue(LONG_PATH.removePrefix("./") in names.map { it.removePrefix("./") })
        assertTrue(Files.isSymbolicLink(File(staging, "usr/bin/env").toPath()))
        // A long link name and a long target (a long-link and a long-name header before the entry).
        assertEquals(File("/$LONG_PATH").toPath(), Files.readSymbolicLink(File(staging, "$LONG_PATH.link").toPath()))
        assertEquals(
            Files.getAttribute(File(staging, "etc/motd").toPath(), "unix:ino"),
            Files.getAttribute(File(staging, "etc/motd.hard").toPath(), "unix:ino"),
        )
    }

    @Test
    fun guestPathsMapIntoTheWorkspaceAndStayInside() {
        val layout = manager.cache
        layout.createDirectories("paths")
        assertEquals(ResolvedPath(layout.filesDir("paths"), "a/b"), layout.resolvePath("paths", " /workspace/a/./b/ "))
        assertEquals(ResolvedPath(layout.linuxDir("paths"), "etc/passwd"), layout.resolvePath("paths", "/../../etc/passwd"))
        assertEquals(ResolvedPath(layout.linuxDir("paths"), "devices"), layout.resolvePath("paths", "/devices"))
        assertEquals(ResolvedPath(layout.skillsMounts[0].source, "x.md"), layout.resolvePath("paths", "/skills/x.md"))
        // With two skills roots a file of either is reached; a new path goes to the first.
        val longer = File(work, "skills-longer").apply { mkdirs() }
        val shorter = File(work, "skills").apply { mkdirs() }
        File(shorter, "y.md").writeText("y")
        val two = RootfsLayout(layout.baseDir, layout.nativeLibs, listOf(WorkspaceBindMount(shorter), WorkspaceBindMount(longer)))
        assertEquals(ResolvedPath(shorter, "y.md"), two.resolvePath("paths", "/skills/y.md"))
        assertEquals(ResolvedPath(longer, "z.md"), two.resolvePath("paths", "/skills/z.md"))
        assertTrue(runCatching { layout.resolvePath("paths", "/dev/null") }.exceptionOrNull() is IllegalStateException)
        assertTrue(runCatching { layout.resolvePath("paths", "workspace/a") }.exceptionOrNull() is IllegalArgumentException)
        assertTrue(runCatching { layout.rootDir("../paths") }.exceptionOrNull() is IllegalArgumentException)
        // Reading follows no link out of the files dir.
        File(work, "secret").writeText("s")
        Files.createSymbolicLink(File(layout.filesDir("paths"), "leak").toPath(), File(work, "secret").toPath())
        File(layout.filesDir("paths"), "note").writeText("kept")
        val out = ByteArrayOutputStream()
        layout.readFile("paths", "/workspace/note", out)
        assertEquals("kept", out.toString())
        assertTrue(runCatching { layout.readFile("paths", "/workspace/leak", ByteArrayOutputStream()) }.exceptionOrNull() is IllegalArgumentException)
    }

    /** A rootfs of the machine's static busybox, gzip-compressed by tar: links, modes, a long path. */
    private fun busyboxRootfs(): File {
        val dir = File(work, "rootfs")
        File(dir, "bin").mkdirs()
        File(dir, "usr/bin").mkdirs()
        File(dir, "etc").mkdirs()
        File(dir, "root").mkdirs()
        File("/usr/bin/busybox").copyTo(File(dir, "bin/busybox"))
        File(dir, "bin/busybox").setExecutable(true, false)
        for (tool in listOf("sh", "ls", "echo", "cat", "sleep", "env", "id", "stty")) {
            Files.createSymbolicLink(File(dir, "bin/$tool").toPath(), File("busybox").toPath())
        }
        Files.createSymbolicLink(File(dir, "usr/bin/env").toPath(), File("/bin/busybox").toPath())
        File(dir, "etc/motd").writeText("welcome\n")
        Files.createLink(File(dir, "etc/motd.hard").toPath(), File(dir, "etc/motd").toPath())
        File(dir, LONG_PATH).apply { parentFile.mkdirs() }.writeText("deep\n")
        Files.createSymbolicLink(File(dir, "$LONG_PATH.link").toPath(), File("/$LONG_PATH").toPath())
        val archive = File(work, "rootfs.tar.gz")
        val tar = ProcessBuilder("tar", "--format=gnu", "-czf", archive.path, "-C", dir.path, ".").redirectErrorStream(true).start()
        assertEquals(0, tar.waitFor())
        return archive
    }

    /** One ustar file entry named [name] holding [text], and the end blocks. */
    private fun tarEntry(name: String, text: String): ByteArray {
        val header = ByteArray(512)
        fun put(offset: Int, value: String) = value.toByteArray().copyInto(header, offset)
        put(0, name)
        put(100, "0000644\u0000")
        put(108, "0000000\u0000")
        put(116, "0000000\u0000")
        put(124, String.format("%011o\u0000", text.length))
        put(136, "00000000000\u0000")
        put(148, "        ")
        header[156] = '0'.code.toByte()
        put(257, "ustar\u000000")
        put(148, String.format("%06o\u0000 ", header.sumOf { it.toInt() and 0xFF }))
        val body = text.toByteArray().copyOf(512)
        return ByteArrayOutputStream().apply { write(header); write(body); write(ByteArray(1024)) }.toByteArray()
    }

    companion object {
        private val LONG_PATH = "opt/" + "a-rather-long-directory-name/".repeat(4) + "and-a-file-name-past-one-hundred-bytes.txt"
    }
}
