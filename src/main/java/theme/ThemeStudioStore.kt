package theme

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.json.JsonCodec
import com.jaltaRix.carter.debug.ui.ThemeOverrideFile

/**
 * The theme studio's store over the saved colour overrides: each mode's editor map is the default
 * colours with the saved overrides laid over them.
 */
object ThemeStudioStore {
    fun loadLight(context: Context): Map<String, String> =
        ThemeUtils.buildDefaultColorMap(false) + (ThemeUtils.loadOverrides(context)["light"] ?: emptyMap())

    fun loadDark(context: Context): Map<String, String> =
        ThemeUtils.buildDefaultColorMap(true) + (ThemeUtils.loadOverrides(context)["dark"] ?: emptyMap())

    /** Saves both maps (known keys with valid colours that differ from the defaults). */
    fun save(context: Context, light: Map<String, String>, dark: Map<String, String>) =
        ThemeUtils.saveOverrides(context, light, dark)

    /**
     * Reads an exported override file: null when the text is not such a file; otherwise its light
     * and dark maps with only known keys and valid colours.
     */
    fun parse(text: String): Pair<Map<String, String>, Map<String, String>>? {
        val element = JsonCodec.parse(text) ?: return null
        val file = runCatching { JsonCodec.json.decodeFromJsonElement(ThemeOverrideFile.serializer(), element) }.getOrNull()
            ?: return null
        fun known(map: Map<String, String>) =
            map.filterKeys(ThemeUtils.overrideKeys::contains).filterValues { ThemeUtils.parseColor(it) != null }
        return known(file.light) to known(file.dark)
    }

    /** Removes every saved override; the app theme falls back to its own colours. */
    fun reset(context: Context) {
        context.getSharedPreferences("theme_overrides", Context.MODE_PRIVATE).edit().remove("json").apply()
        ThemeUtils.reload()
    }
}

/** An action that makes the app theme read the saved overrides again. */
@Composable
fun rememberThemeReloader(): (Context) -> Unit = remember { { _: Context -> ThemeUtils.reload() } }
