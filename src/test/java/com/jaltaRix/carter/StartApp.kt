/*
 * Runs MainActivity once under Robolectric and dumps what it shows. The test prints the whole
 * unmerged semantics tree. Only when the graphics mode property is NATIVE does it also save the
 * drawn decor view as a PNG. main sets that property on amd64 or x86_64 hosts, runs the test
 * through JUnitCore, prints each failure's trace and exits 0 on success and 1 otherwise.
 */
package com.jaltaRix.carter

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import org.junit.Rule
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import kotlin.system.exitProcess

/**
 * The start: runs MainActivity under Robolectric, prints the text on screen (the semantics tree)
 * and, on x86, saves a picture of the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun run() {
        rule.waitForIdle()
        println(rule.onRoot(useUnmergedTree = true).printToString(maxDepth = Int.MAX_VALUE))
        if (System.getProperty("robolectric.graphicsMode") == "NATIVE") {
            val view = rule.activity.window.decorView
            // coerceAtLeast(1) keeps both sizes positive, since createBitmap refuses a width or
            // height of 0 from a view not yet laid out.
            val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screen saved to target/screen.png")
        }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            if (System.getProperty("os.arch") in setOf("amd64", "x86_64")) System.setProperty("robolectric.graphicsMode", "NATIVE")
            val result = JUnitCore.runClasses(StartApp::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
