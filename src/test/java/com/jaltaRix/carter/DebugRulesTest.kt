package com.jaltaRix.carter

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.crash.CrashFileFilter
import app.crash.CrashHandler
import app.crash.CrashLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import theme.ThemeStudioStore
import java.io.File

/** The rules under the crash log and the theme import. */
@RunWith(RobolectricTestRunner::class)
class DebugRulesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun crashIsRecordedBeforeThePreviousHandlerAndOnlyTheNewestReportsStay() {
        var reached: Throwable? = null
        val handler = CrashHandler({ _, t -> reached = t }, context)
        repeat(CrashLogger.KEEP + 2) { i ->
            handler.uncaughtException(Thread.currentThread(), IllegalStateException("crash $i"))
            Thread.sleep(2)
        }
        assertEquals("crash ${CrashLogger.KEEP + 1}", reached?.message)
        val reports = CrashLogger.crashDir(context).listFiles(CrashFileFilter())!!.map { it.name }.sorted()
        assertEquals(CrashLogger.KEEP, reports.size)
        assertTrue(reports.all { Regex("crash_\\d{8}_\\d{6}_\\d{3}\\.log").matches(it) })
        // The newest report is also the one the next start reads.
        assertTrue(CrashLogger.crashFile(context).readText().contains("crash ${CrashLogger.KEEP + 1}"))
        assertTrue(File(CrashLogger.crashDir(context), reports.last()).readText().contains("crash ${CrashLogger.KEEP + 1}"))
    }

    @Test
    fun onlyReportZipsAreTakenForTheZipFilter() {
        val dir = File(context.cacheDir, "zips").apply { mkdirs() }
        val zips = CrashFileFilter(CrashLogger)
        fun file(name: String) = File(dir, name).apply { writeText("x") }
        assertTrue(zips.accept(file("JaltaRix_crash_1.zip")))
        assertTrue(zips.accept(file("MiniiChat-Next_Crash_2.zip")))
        assertFalse(zips.accept(file("JaltaRix_crash_3.log")))
        assertFalse(zips.accept(file("other_4.zip")))
        assertFalse(zips.accept(File(dir, "JaltaRix_crash_5.zip").apply { mkdirs() }))
    }

    @Test
    fun importKeepsKnownKeysWithValidColoursAndRejectsOtherText() {
        assertNull(ThemeStudioStore.parse("not json"))
        assertNull(ThemeStudioStore.parse("[\"#FF0000\"]"))
        val (light, dark) = ThemeStudioStore.parse(
            "{\"light\": {\"primary\": \"#FF0000\", \"shadow\": \"#000000\", \"error\": \"red\"}, \"dark\": {\"onError\": \"80FFFFFF\"}}",
        )!!
        assertEquals(mapOf("primary" to "#FF0000"), light)
        assertEquals(mapOf("onError" to "80FFFFFF"), dark)
    }

    /** SuspendTask's QR save (kind 4): the bitmap goes to Downloads as a PNG, and the result says where. */
    @Test
    fun qrBitmapIsSavedToDownloads() {
        val png = java.io.ByteArrayOutputStream()
        val resolver = org.robolectric.Shadows.shadowOf(context.contentResolver)
        resolver.registerOutputStream(android.content.ContentUris.withAppendedId(android.provider.MediaStore.Downloads.EXTERNAL_CONTENT_URI, 1), png)
        val bitmap = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
        val saved = kotlinx.coroutines.runBlocking { app.debug.SuspendTask(context, bitmap).invoke(null) } as Result<*>
        assertTrue(Regex("Download/qr_\\d+\\.png").matches(saved.getOrThrow() as String))
        assertEquals("image/png", resolver.insertStatements.last().contentValues.getAsString(android.provider.MediaStore.MediaColumns.MIME_TYPE))
        assertTrue(png.size() > 0)
    }
}
