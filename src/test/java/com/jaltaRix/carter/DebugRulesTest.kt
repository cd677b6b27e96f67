/*
 * Checks three rules under Robolectric with the application context. A CrashHandler records each
 * crash and passes the throwable to the handler it wraps, and leaves only CrashLogger.KEEP
 * reports. A CrashFileFilter built with CrashLogger accepts only report zips.
 * ThemeStudioStore.parse returns null for text that is not a JSON object and keeps only known keys
 * whose values pass its colour check.
 */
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
        // Set by the wrapped handler, so after the loop it holds the last throwable passed on.
        var reached: Throwable? = null
        val handler = CrashHandler({ _, t -> reached = t }, context)
        // KEEP + 2 crashes force pruning. If KEEP were 5, seven reports are written and crash 2 to
        // crash 6 must remain.
        repeat(CrashLogger.KEEP + 2) { i ->
            handler.uncaughtException(Thread.currentThread(), IllegalStateException("crash $i"))
            // The pause gives each crash a later timestamp, so the sorted names follow crash
            // order.
            Thread.sleep(2)
        }
        // Crashes are numbered from 0, so the last one is KEEP + 1.
        assertEquals("crash ${CrashLogger.KEEP + 1}", reached?.message)
        val reports = CrashLogger.crashDir(context).listFiles(CrashFileFilter())!!.map { it.name }.sorted()
        assertEquals(CrashLogger.KEEP, reports.size)
        // Each name is crash_, then eight-, six- and three-digit groups, then .log.
        assertTrue(reports.all { Regex("crash_\\d{8}_\\d{6}_\\d{3}\\.log").matches(it) })
        // The newest report is also the one the next start reads.
        assertTrue(CrashLogger.crashFile(context).readText().contains("crash ${CrashLogger.KEEP + 1}"))
        assertTrue(File(CrashLogger.crashDir(context), reports.last()).readText().contains("crash ${CrashLogger.KEEP + 1}"))
    }

    @Test
    fun onlyReportZipsAreTakenForTheZipFilter() {
        val dir = File(context.cacheDir, "zips").apply { mkdirs() }
        // A .log file, a zip without the crash part in its name, and a directory with a zip name
        // are all rejected.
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
        // The light map loses 'shadow' as an unknown key and 'error' because 'red' fails the
        // colour check. The dark map keeps '80FFFFFF' even without '#'.
        val (light, dark) = ThemeStudioStore.parse(
            "{\"light\": {\"primary\": \"#FF0000\", \"shadow\": \"#000000\", \"error\": \"red\"}, \"dark\": {\"onError\": \"80FFFFFF\"}}",
        )!!
        assertEquals(mapOf("primary" to "#FF0000"), light)
        assertEquals(mapOf("onError" to "80FFFFFF"), dark)
    }
}
