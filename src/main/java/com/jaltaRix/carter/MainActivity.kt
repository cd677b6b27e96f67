/*
 * Hosts the chat UI in one activity. Before the context is attached it applies a locale read from
 * the "locale_cache" preferences, on create and on new intents it raises debug flags from intent
 * extras, and it renders the themed chat screen through Compose. The composable watches the view
 * model's language setting, writes a changed choice back to the same preference and recreates the
 * activity, so the next attachBaseContext picks up the new locale.
 */
package com.jaltaRix.carter

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import app.chat4.ChatViewModel
import app.crash.AppLog
import crash.DebugSinks
import app.theme.AppTheme
import ui.ChatScreen
import java.util.Locale

class MainActivity : ComponentActivity() {

    private val vm: ChatViewModel by viewModels()

    override fun attachBaseContext(newBase: Context?) {
        if (newBase == null) {
            super.attachBaseContext(null)
            return
        }
        // The file name and key must match those used in renderApp; the value "system" keeps the
        // device locale untouched.
        val prefs = newBase.getSharedPreferences("locale_cache", MODE_PRIVATE)
        val lang = prefs.getString("language", "system") ?: "system"
        val context = if (lang != "system") applyLocale(newBase, lang) else newBase
        super.attachBaseContext(context)
    }

    private fun applyLocale(context: Context, lang: String): Context {
        // Only "zh" and "en" map to fixed locales; any other code such as "fr" falls back to the
        // current default, so the locale effectively stays as it was.
        val locale = when (lang) {
            "zh" -> Locale.SIMPLIFIED_CHINESE
            "en" -> Locale.ENGLISH
            else -> Locale.getDefault()
        }
        // Also changes the process-wide default, so locale-sensitive formatting outside this
        // resources context follows the choice.
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLog.log("Activity", "MainActivity.onCreate (savedState=${savedInstanceState != null})")
        // Each extra is checked on its own and can only set its flag to true, never reset it.
        intent?.let {
            if (it.getBooleanExtra("open_debug", false)) {
                DebugSinks.debug.value = true
            }
        }
        intent?.let {
            if (it.getBooleanExtra("open_debug_panel", false)) {
                DebugSinks.panel.value = true
            }
        }
        enableEdgeToEdge()

        // Reuse a ComposeView that is already attached to the content view, if any.
        val existingContent = (window.decorView.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)
                as? ComposeView)

        // When a ComposeView already sits in the content frame, only its content is replaced; the
        // owner registration and setContentView below run only for a newly created view.
        if (existingContent != null) {
            // Reuse the existing view — just update its content.
            existingContent.setParentCompositionContext(null)
            existingContent.setContent { renderApp() }
        } else {
            // Create and attach a new ComposeView.
            val composeView = ComposeView(this)
            composeView.setParentCompositionContext(null)
            composeView.setContent { renderApp() }

        // Register ViewTree owners on the decor view before setContentView.
        val decor = window.decorView
        // Each owner is set only when none is found, so an owner already on the decor view is
        // kept.
        if (decor.findViewTreeLifecycleOwner() != null) {
            // already owned
        } else {
            decor.setViewTreeLifecycleOwner(this@MainActivity)
        }
        if (decor.findViewTreeViewModelStoreOwner() != null) {
            // already owned
        } else {
            decor.setViewTreeViewModelStoreOwner(this@MainActivity)
        }
        if (decor.findViewTreeSavedStateRegistryOwner() != null) {
            // already owned
        } else {
            decor.setViewTreeSavedStateRegistryOwner(this@MainActivity)
        }

        setContentView(composeView, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ))
        } // end else (new view)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A running activity receives later launches here, so the same extras are read from the
        // new intent to raise the debug flags.
        if (intent.getBooleanExtra("open_debug", false)) {
            DebugSinks.debug.value = true
        }
        if (intent.getBooleanExtra("open_debug_panel", false)) {
            DebugSinks.panel.value = true
        }
    }

    @Composable
    private fun renderApp() {
        val settingsState = vm.settingsState.collectAsState()
        // The cached language is read again on each recomposition and serves as the baseline for
        // deciding whether a restart is needed.
        val prefs = getSharedPreferences("locale_cache", MODE_PRIVATE)
        val lang = prefs.getString("language", "system") ?: "system"
        val initialized = remember { mutableStateOf(false) }
        val langStr = remember { mutableStateOf<String?>(null) }

        // The first run only records the current selection, so startup never triggers a restart.
        // Later, if the selection moves from "system" to "zh" while the cache holds "system", "zh"
        // is stored and the activity is recreated. If the new selection equals the cached value,
        // only the remembered value changes.
        LaunchedEffect(settingsState.value.language) {
            val selected = settingsState.value.language
            if (!initialized.value) {
                initialized.value = true
                langStr.value = selected
            } else if (selected != langStr.value) {
                langStr.value = selected
                if (selected != lang) {
                    // 更新语言缓存
                    prefs.edit().putString("language", selected).apply()
                    // 重建 Activity 以应用新语言
                    recreate()
                }
            }
        }

        // Theme name and dynamic-color flag come from the settings state, so changing either
        // recomposes the whole screen.
        AppTheme(
            settingsState.value.themeName,
            settingsState.value.dynamicColor
        ) {
            renderScreen()
        }
    }

    @Composable
    private fun renderScreen() {
        ChatScreen(vm)
    }
}
