package com.jaltaRix.carter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import app.chat.ui.BackgroundWork
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Skills screen composed with the activity's view model and the shell's callbacks. */
@RunWith(RobolectricTestRunner::class)
class SkillsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val vm get() = rule.activity.chatViewModel()
    private val skillsDir get() = vm.skillsRepo.getSkillsDirectory()

    private fun skillMd(name: String, description: String, body: String = "Steps.") =
        "---\nname: $name\ndescription: $description\n---\n\n$body\n"

    /**
     * Opens the Skills route from the chat (drawer, Settings, Skills), from no skills (the files outlive one test in this JVM);
     * [beforeOpening] runs on the Settings screen, after the start's folder scan.
     */
    private fun showSkills(beforeOpening: () -> Unit = {}) {
        rule.runOnUiThread {
            skillsDir.deleteRecursively()
            vm.skillsRepo.skillsFlow.value = emptyList()
        }
        rule.onNodeWithContentDescription("Open conversations").performClick()
        rule.onAllNodesWithText("Settings")[0].performClick()
        rule.waitFor { rule.onAllNodesWithText("Skills").fetchSemanticsNodes().isNotEmpty() }
        beforeOpening()
        rule.onAllNodesWithText("Skills")[0].performScrollTo().performClick()
        rule.waitFor { rule.onAllNodes(hasText("New skill"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
    }

    /** Picks [bytes] in the file picker, served by Robolectric's content resolver at [uri]. */
    private fun pickFile(uri: Uri, bytes: ByteArray) {
        shadowOf(rule.activity.contentResolver).registerInputStream(uri, bytes.inputStream())
        rule.onNodeWithText("New skill", false, false, true).performClick()
        rule.onNodeWithText("Import a .md or .zip file").performClick()
        rule.waitForIdle()
        val activity = shadowOf(rule.activity)
        val request = activity.nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, request.action)
        rule.runOnUiThread { activity.receiveResult(request, Activity.RESULT_OK, Intent().setData(uri)) }
    }

    private fun paste(text: String) {
        rule.onNodeWithText("New skill", false, false, true).performClick()
        rule.onNodeWithText("Paste SKILL.md").performClick()
        rule.onNode(hasSetTextAction()).performTextReplacement(text)
        rule.onNodeWithText("Import").performClick()
    }

    @Test
    fun importFromPastedTextListsTheSkill() {
        showSkills()
        rule.onNodeWithText("No skills yet.").assertExists()
        paste(skillMd("pdf-tools", "Fills PDF forms"))
        rule.waitFor { vm.skillsRepo.skills.value.any { it.skillName == "pdf-tools" } }
        rule.onNodeWithText("Fills PDF forms").assertExists()
        assertTrue(File(skillsDir, "pdf-tools/SKILL.md").readText().contains("description: Fills PDF forms"))
    }

    /** A tap on a skill opens its editor (SettingsLambda2 17, ActionDispatcher 5): the edited text is saved on the same skill. */
    @Test
    fun editingASkillSavesItsText() {
        showSkills()
        paste(skillMd("pdf-tools", "Fills PDF forms"))
        rule.waitFor { vm.skillsRepo.skills.value.any { it.skillName == "pdf-tools" } }
        val id = vm.skillsRepo.skills.value.single().skillId
        rule.onNodeWithText("Fills PDF forms").performClick()
        rule.onNode(hasSetTextAction()).performTextReplacement(skillMd("pdf-tools", "Fills and signs PDF forms"))
        rule.onNodeWithText("Save").performClick()
        rule.waitFor { vm.skillsRepo.skills.value.singleOrNull()?.skillDescription == "Fills and signs PDF forms" }
        assertEquals(id, vm.skillsRepo.skills.value.single().skillId)
    }

    @Test
    fun importFromMdFile() {
        showSkills()
        pickFile(Uri.parse("content://skills.test/docs/review.md"), skillMd("review", "Reviews code").toByteArray())
        rule.waitFor { vm.skillsRepo.skills.value.any { it.skillName == "review" } }
        rule.onNodeWithText("Reviews code").assertExists()
        rule.waitFor { vm.attachmentsState.value.any { it.message == "Skill imported: review" } }
    }

    /** Imports from the URL dialog (ComposeLambdaWrapper kinds 20 and its import button). */
    private fun importUrl(url: String) {
        rule.onNodeWithText("New skill", false, false, true).performClick()
        rule.onNodeWithText("Import from URL").performClick()
        rule.onNode(hasSetTextAction()).performTextReplacement(url)
        rule.onNodeWithText("Import").performClick()
    }

    /** A SKILL.md served on 127.0.0.1 is downloaded, listed and saved. */
    @Test
    fun importFromUrl() {
        val server = stubs.SkillStandIn.start()
        try {
            server.files["/skills/lint/SKILL.md"] = skillMd("lint", "Lints the code")
            showSkills()
            importUrl("${server.baseUrl}/skills/lint/SKILL.md")
            rule.waitFor { vm.skillsRepo.skills.value.any { it.skillName == "lint" } }
            rule.onNodeWithText("Lints the code").assertExists()
            rule.waitFor { vm.attachmentsState.value.any { it.message == "Skill imported: lint" } }
        } finally {
            server.stop()
        }
    }

    /** An address that answers 404, or is no URL at all, shows the failure under the field and imports nothing. */
    @Test
    fun urlImportFailuresShowTheirError() {
        val server = stubs.SkillStandIn.start()
        try {
            showSkills()
            importUrl("${server.baseUrl}/missing/SKILL.md")
            rule.waitFor { rule.onAllNodesWithText("Import failed: HTTP 404").fetchSemanticsNodes().isNotEmpty() }
            rule.onNode(hasSetTextAction()).performTextReplacement("no address")
            rule.onNodeWithText("Import").performClick()
            rule.waitFor { rule.onAllNodesWithText("Import failed: no protocol: no address").fetchSemanticsNodes().isNotEmpty() }
            assertTrue(vm.skillsRepo.skills.value.isEmpty())
        } finally {
            server.stop()
        }
    }

    /** A zip with the skill in a folder, or with SKILL.md at its root, keeps its subfolders under the skill's folder. */
    @Test
    fun importFromZipWritesTheBundle() {
        showSkills()
        for ((name, folder) in listOf("sheets" to "bundle/", "flat" to "")) {
            val zip = ByteArrayOutputStream().also { out ->
                ZipOutputStream(out).use { z ->
                    z.putNextEntry(ZipEntry("${folder}SKILL.md")); z.write(skillMd(name, "Edits $name").toByteArray())
                    z.putNextEntry(ZipEntry("${folder}scripts/run.sh")); z.write("echo $name\n".toByteArray())
                }
            }.toByteArray()
            pickFile(Uri.parse("content://skills.test/$name.zip"), zip)
            rule.waitFor { vm.skillsRepo.skills.value.any { it.skillName == name } }
            rule.onNodeWithText("Edits $name").assertExists()
            assertEquals("echo $name\n", File(skillsDir, "$name/scripts/run.sh").readText())
        }
    }

    @Test
    fun enableDisableAndDelete() {
        showSkills()
        paste(skillMd("notes", "Takes notes"))
        rule.waitFor { vm.skillsRepo.skills.value.any { it.skillName == "notes" } }
        rule.onNode(isToggleable()).performClick()
        rule.waitFor { vm.skillsRepo.skills.value.single().enabled == false }
        rule.onNode(isToggleable()).assertIsOff()
        assertTrue(File(skillsDir, "notes/SKILL.md").readText().contains("enabled: false"))
        rule.onNode(isToggleable()).performClick()
        rule.waitFor { vm.skillsRepo.skills.value.single().enabled }
        rule.onNodeWithContentDescription("Delete").performClick()
        rule.waitFor { vm.skillsRepo.skills.value.isEmpty() }
        assertFalse(File(skillsDir, "notes").exists())
    }

    /** A SKILL.md without front matter is refused with the code's message, pasted or picked. */
    @Test
    fun skillWithoutFrontMatterIsRefused() {
        val meta = rule.activity.getString(R.string.skill_import_failed_meta)
        showSkills()
        paste("Just a body, no front matter.")
        rule.waitFor { rule.onAllNodes(hasText(meta)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Cancel").performClick()
        pickFile(Uri.parse("content://skills.test/plain.md"), "Just a body.".toByteArray())
        rule.waitFor { vm.errorState.value == "Import failed: $meta" }
        assertTrue(vm.skillsRepo.skills.value.isEmpty())
    }

    /** A bundle entry that climbs out of the skill's folder is refused before it is written. */
    @Test
    fun bundleWriteRefusesPathTraversal() = runBlocking {
        val files = mapOf("SKILL.md" to skillMd("safe", "d").toByteArray(), "../escape.txt" to byteArrayOf(1))
        @Suppress("UNCHECKED_CAST")
        val write = BackgroundWork(vm.skillsRepo, "safe", files, null, 3) as suspend (CoroutineScope) -> Any?
        assertEquals(false, write(this))
        assertFalse(File(skillsDir, "escape.txt").exists())
    }

    /** A tool call naming a skill (SwitchingComposeLambda 1) gets the skill's instructions; an unknown name gets an error. */
    @Test
    fun toolCallNamingASkillGetsItsInstructions() {
        val calls = listOf(
            com.jaltaRix.carter.data.model.ToolInvocation("c1", "pdf", "{}"),
            com.jaltaRix.carter.data.model.ToolInvocation("c2", "nope", "{}"),
        )
        runBlocking {
            vm.skillsRepo.upsertSkill(com.jaltaRix.carter.data.skills.Skill("pdf-skill", "pdf", "PDF work", "Use pdftotext."))
            vm.assistantRepo.upsertConversation("k1", { com.jaltaRix.carter.data.model.Conversation("k1") }) {
                it.copy(messages = listOf(com.jaltaRix.carter.data.model.Message("m1", "assistant", toolInvocations = calls)))
            }
        }
        app.debug.SwitchingComposeLambda(vm, "m1").invoke("pdf", "{}")
        app.debug.SwitchingComposeLambda(vm, "m1").invoke("nope", "{}")
        fun call(id: String) = vm.conversationsState.value.single { it.id == "k1" }.messages[0].toolInvocations.single { it.callId == id }
        rule.waitFor { runCatching { call("c1").state == "success" && call("c2").state == "error" }.getOrDefault(false) }
        assertEquals("Use pdftotext.", call("c1").result)
    }

    /**
     * A skill folder put in place outside the app (as a workspace's /skills does) shows once the Skills screen opens:
     * SkillRepository's refresh (AvatarLoader.refreshSkills) publishes the scanned folders and stores them for the next load.
     */
    @Test
    fun openingSkillsListsAFolderPutInPlaceOutsideTheApp() {
        showSkills { File(skillsDir, "notes").apply { mkdirs() }.resolve("SKILL.md").writeText(skillMd("notes", "Keeps notes")) }
        rule.waitFor { rule.onAllNodesWithText("Keeps notes").fetchSemanticsNodes().isNotEmpty() }
        rule.waitFor { runBlocking { vm.skillsRepo.loadSkills() }.map { it.skillName } == listOf("notes") }
        // The SKILL.md is written back with the id the scan gave it.
        assertTrue(File(skillsDir, "notes/SKILL.md").readText().startsWith("---\nid: notes\n"))
    }
}
