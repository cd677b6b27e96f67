package com.jaltaRix.carter

import android.content.ClipboardManager
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import app.terminal.selection.SelectionActionCallback
import org.robolectric.fakes.RoboMenuItem
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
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
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import terminal.TerminalView
import workspace.ProotSetting
import workspace.WorkspaceManager
import workspace.workspaceDataStore
import androidx.datastore.preferences.core.edit

/**
 * The workspace routes composed with the activity's view model: the list, the rootfs install from a
 * local HTTP server (a busybox rootfs made here), the one-shot command and the terminal under the
 * machine's proot; then the unpacker's rules.
 */
@RunWith(RobolectricTestRunner::class)
class WorkspaceTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private lateinit var server: HttpServer
    private lateinit var rootfsUrl: String
    private val work: File = Files.createTempDirectory("ws-test").toFile()

    @Before
    fun setUp() {
        ProotSetting.hostProot = "/usr/bin/proot"
        // Robolectric installs no APK, so there is no native library dir (the view model may hold an earlier test's app).
        val lib = File(work, "lib").apply { mkdirs() }.path
        rule.activity.applicationInfo.nativeLibraryDir = lib
        rule.activity.chatViewModel().getApplication<android.app.Application>().applicationInfo.nativeLibraryDir = lib
        val archive = busyboxRootfs()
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

    /** Replaces the activity's screen with [content]. */
    private fun show(content: @Composable () -> Unit) = rule.runOnUiThread { rule.activity.setContent(content = content) }

    private val manager: WorkspaceManager get() = rule.activity.chatViewModel().workspaceManager

    private fun stored(name: String) = runBlocking { manager.workspaces.first() }.firstOrNull { it.name == name }

    /** Creates [name] and installs the local rootfs into it, as the detail screen's button does. */
    private fun installed(name: String): String {
        val id = runBlocking { manager.createWorkspace(name) }.id
        manager.install(rule.activity, id, rootfsUrl)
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

    private val buttons = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and hasClickAction()

    @Test
    fun createRenameDeleteAreStoredAcrossRecreate() {
        // The store outlives one test in this JVM: start from an empty list.
        runBlocking { rule.activity.workspaceDataStore.edit { it.clear() } }
        val scope = rule.activity.chatViewModel().viewModelScope
        var opened: String? = null
        val list = @Composable {
            WorkspaceScreens.workspaceList(manager, {}, {}, { opened = it as String }, { name ->
                scope.launch { manager.createWorkspace(name as String) }
            }, currentComposer, 0)
        }
        show(list)
        rule.onNodeWithText("Create", useUnmergedTree = true).performClick()
        rule.onNode(hasSetTextAction()).performTextReplacement("Notes")
        rule.onNodeWithText("OK").performClick()
        rule.waitFor { stored("Notes") != null && shown("Notes") }
        // The first two buttons of the row are rename and delete.
        rule.onAllNodes(buttons)[0].performClick()
        rule.onNode(hasSetTextAction()).performTextReplacement("Notes 2")
        rule.onNodeWithText("Save").performClick()
        rule.waitFor { stored("Notes 2") != null && shown("Notes 2") }
        rule.onNodeWithText("Notes 2").performClick()
        assertEquals(stored("Notes 2")!!.id, opened)
        runBlocking { manager.createWorkspace("Scratch") }
        rule.activityRule.scenario.recreate()
        show(list)
        rule.waitFor { shown("Scratch") && shown("Notes 2") }
        rule.onAllNodes(buttons)[1].performClick()
        rule.onNodeWithText("Delete").performClick()
        rule.waitFor { stored("Notes 2") == null }
        assertNotNull(stored("Scratch"))
    }

    @Test
    fun installUnpacksTheRootfsAndAFailingUrlIsBroken() {
        val id = runBlocking { manager.createWorkspace("Rootfs") }.id
        show { WorkspaceScreens.workspaceEditor(manager, id, {}, {}, currentComposer, 0) }
        rule.onNodeWithText("Not installed").assertExists()
        rule.onAllNodes(hasSetTextAction())[0].performTextReplacement(rootfsUrl)
        rule.onAllNodesWithText("OK")[0].performClick()
        await { stored("Rootfs")?.status == "READY" }
        rule.waitFor { rule.onAllNodesWithText("Installed").fetchSemanticsNodes().isNotEmpty() }
        val linux = manager.cache.linuxDir(id)
        assertTrue(File(linux, "bin/busybox").canExecute())
        assertEquals("busybox", Files.readSymbolicLink(File(linux, "bin/sh").toPath()).toString())
        assertEquals("/bin/busybox", Files.readSymbolicLink(File(linux, "usr/bin/env").toPath()).toString())
        assertEquals(File(linux, "etc/motd").readText(), File(linux, "etc/motd.hard").readText())
        assertEquals("deep\n", File(linux, LONG_PATH).readText())
        assertFalse(File(linux, "etc/motd").canExecute())
        // Reinstalling from a URL that fails keeps the installed rootfs (READY); a new workspace is BROKEN.
        val failing = rootfsUrl.replace("rootfs.tar.gz", "missing.tar.gz")
        manager.install(rule.activity, id, failing)
        await { storage.InstallTracker.states.value[id] is storage.InstallState.Failed }
        assertEquals("READY", stored("Rootfs")!!.status)
        val other = runBlocking { manager.createWorkspace("Broken") }.id
        manager.install(rule.activity, other, failing)
        await { stored("Broken")?.status == "BROKEN" }
        assertEquals("Rootfs download failed: HTTP 404", (storage.InstallTracker.states.value[other] as storage.InstallState.Failed).message)
    }

    @Test
    fun oneShotCommandShowsItsOutput() {
        val id = installed("Commands")
        show { WorkspaceScreens.workspaceEditor(manager, id, {}, {}, currentComposer, 0) }
        rule.onAllNodes(hasSetTextAction())[1].performTextReplacement("echo one-shot; ls /")
        rule.onAllNodesWithText("OK")[1].performScrollTo().performClick()
        await { rule.onAllNodes(hasText("exitCode=0", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasText("one-shot", substring = true) and hasText("workspace", substring = true)).assertExists()
    }

    @Test
    fun terminalRunsCommandsInTabsWithTheKeyBar() {
        val id = installed("Shell")
        // In this JVM the view model keeps the first test's Application (and files dir); the terminal
        // manager must look where the view model installed.
        WorkspaceTerminalManager.appContext = rule.activity.chatViewModel().getApplication()
        show { WorkspaceScreens.workspaceDetail(id, id, "Shell", {}, false, currentComposer, 0) }
        val tab = { WorkspaceTerminalManager.getTabsState(id).tabs.lastOrNull() }
        await { tab() != null }
        val first = tab()!!
        // The proot command line: argv[0], the rootfs as guest root, the files dir at /workspace.
        val args = first.session.arguments.toList()
        assertEquals("/usr/bin/proot", args[0])
        assertTrue(args.containsAll(listOf("-r", manager.cache.linuxDir(id).absolutePath, "-w", "/workspace")))
        assertFalse("--link2symlink" in args)
        val screen = { first.session.emulator?.screen?.transcriptText.orEmpty() }
        await { screen().contains("/workspace #") }
        val view = first.client.terminalView as TerminalView
        view.onCreateInputConnection(EditorInfo()).commitText("echo typed-in\n", 1)
        await { screen().lines().any { it.trim() == "typed-in" } }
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
        view.onCreateInputConnection(EditorInfo()).commitText("echo abc", 1)
        rule.onNodeWithText("←").performClick()
        rule.onNodeWithText("←").performClick()
        view.onCreateInputConnection(EditorInfo()).commitText("X\n", 1)
        await { screen().lines().any { it.trim() == "aXbc" } }
        // Ctrl (latched on the key bar) and c interrupt a running command.
        view.onCreateInputConnection(EditorInfo()).commitText("sleep 60\n", 1)
        await { screen().trimEnd().endsWith("sleep 60") }
        Thread.sleep(1500) // the shell starts sleep and hands it the terminal
        rule.onNodeWithText("CTRL").performClick()
        rule.waitForIdle()
        view.onCreateInputConnection(EditorInfo()).commitText("c", 1)
        rule.onNodeWithText("CTRL").performClick()
        rule.waitForIdle()
        await { screen().substringAfterLast("sleep 60").contains("/workspace #") }
        view.onCreateInputConnection(EditorInfo()).commitText("echo after-ctrl-c\n", 1)
        await { screen().lines().any { it.trim() == "after-ctrl-c" } }
        // A second tab runs its own shell; closing it asks first.
        rule.onNodeWithText("+").performClick()
        await { WorkspaceTerminalManager.getTabsState(id).tabs.size == 2 }
        rule.onNodeWithText("Tab 2").assertExists()
        rule.onAllNodesWithText("×")[1].performClick()
        rule.onNodeWithText("OK").performClick()
        rule.waitFor { WorkspaceTerminalManager.getTabsState(id).tabs.map { it.id } == listOf(first.id) }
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
        assertEquals(
            Files.getAttribute(File(staging, "etc/motd").toPath(), "unix:ino"),
            Files.getAttribute(File(staging, "etc/motd.hard").toPath(), "unix:ino"),
        )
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
