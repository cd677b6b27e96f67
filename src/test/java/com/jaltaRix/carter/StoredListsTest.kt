/*
 * Checks how stored data reads back through the view model of a MainActivity started by
 * Robolectric. Unparseable or blank assistant JSON reads as the built-in defaults, while a stored
 * empty array stays empty. Undecodable workspace JSON reads as no workspaces. Deleting an MCP
 * server removes it, runs the callback and shows a toast. Each test instance builds and sets up
 * its own activity and takes it down afterwards.
 */
package com.jaltaRix.carter

import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.chat.ChatActionCoroutine
import com.jaltaRix.carter.data.mcp.McpServerConfig
import kotlinx.coroutines.launch
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

import androidx.datastore.preferences.core.edit
import app.assistants.BuiltInAssistants
import app.assistants.assistantsDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import workspace.workspaceDataStore

/** The stored assistant and workspace lists as the ViewModel MainActivity makes reads them. */
@RunWith(RobolectricTestRunner::class)
class StoredListsTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val vm = activity.get().chatViewModel()

    @After
    fun stop() {
        // Takes the activity down through pause, stop and destroy in lifecycle order, ending the
        // instance this test built.
        activity.pause().stop().destroy()
    }

    @Test
    fun assistantsFallBackToBuiltInsButAStoredEmptyListStaysEmpty() = runBlocking {
        val store = vm.context.assistantsDataStore
        val key = vm.modelRepo.key
        store.edit { it[key] = "not json" }
        assertEquals(BuiltInAssistants.defaults(), vm.modelRepo.assistants.first())
        store.edit { it[key] = " " }
        assertEquals(BuiltInAssistants.defaults(), vm.modelRepo.assistants.first())
        store.edit { it[key] = "[]" }
        assertEquals(emptyList<Any>(), vm.modelRepo.assistants.first())
    }

    @Test
    fun deletingAnMcpServerDropsItThenSaysSo() {
        var deleted = false
        vm.viewModelScope.launch {
            vm.mcpServerManager.saveConfig(McpServerConfig("s1", "one", "http://127.0.0.1:9/mcp"))
            ChatActionCoroutine.deleteMcpServer(vm.mcpServerManager, "s1", activity.get()) { deleted = true }
        }
        // The launched coroutine runs on the paused main looper, so the test has to pump it. This
        // idles the looper up to 200 times with a 20 ms sleep each, about 4 s at most, and stops
        // idling once the callback has set deleted.
        repeat(200) { if (!deleted) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        assertTrue(deleted)
        assertEquals(emptyList<Any>(), runBlocking { vm.mcpServerManager.servers.first() })
        assertEquals("Server deleted", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun undecodableWorkspacesReadAsNone() = runBlocking {
        vm.context.workspaceDataStore.edit { it[vm.workspaceRepo.key] = "{" }
        assertEquals(emptyList<Any>(), vm.workspaceRepo.workspaces.first())
    }
}
