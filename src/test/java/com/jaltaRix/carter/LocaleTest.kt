/*
 * Checks that the language stored in the locale_cache preferences decides which resources
 * MainActivity loads. It reads the input hint for each language.
 */
package com.jaltaRix.carter

import android.content.Context
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocaleTest {
    private fun hintFor(language: String): String {
        // commit() writes synchronously, so the value is stored before the activity launches.
        ApplicationProvider.getApplicationContext<Context>()
            .getSharedPreferences("locale_cache", Context.MODE_PRIVATE)
            .edit().putString("language", language).commit()
        var hint = ""
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { hint = it.getString(R.string.hint_input) }
        }
        return hint
    }

    @Test
    fun languageInLocaleCachePicksTheResources() {
        assertEquals("输入消息", hintFor("zh"))
        assertEquals("Type a message", hintFor("en"))
    }
}
