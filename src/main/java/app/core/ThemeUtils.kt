/*
 * Stores user color overrides for the light and dark themes. saveOverrides keeps only known keys
 * with parseable colors that differ from the built-in defaults. It writes both modes as one JSON
 * string in SharedPreferences and bumps themeVersionState. loadOverrides reads that string back,
 * again dropping unknown keys and bad colors. applyOverrides and colorOrDefault then lay the
 * result over a scheme or a default color, and Compose readers of themeVersionState recompose
 * after each save or reload.
 */
package app.core

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.core.content.edit
import app.theme.darkColors
import app.theme.lightColors
import kotlinx.serialization.json.JsonObject

object ThemeUtils {
    /**
     * Built-in colors come from the stock schemes through toHex, plus three extra keys with fixed
     * per-mode values. saveOverrides compares against these strings so that unchanged colors are
     * not stored.
     */
    fun buildDefaultColorMap(dark: Boolean): Map<String, String> {
        val s = if (dark) darkColors else lightColors
        return mapOf(
            "primary" to s.primary.toHex(), "onPrimary" to s.onPrimary.toHex(),
            "primaryContainer" to s.primaryContainer.toHex(), "onPrimaryContainer" to s.onPrimaryContainer.toHex(),
            "background" to s.background.toHex(), "onBackground" to s.onBackground.toHex(),
            "surface" to s.surface.toHex(), "onSurface" to s.onSurface.toHex(),
            "surfaceVariant" to s.surfaceVariant.toHex(), "onSurfaceVariant" to s.onSurfaceVariant.toHex(),
            "outline" to s.outline.toHex(), "outlineVariant" to s.outlineVariant.toHex(),
            "error" to s.error.toHex(), "onError" to s.onError.toHex(),
            "workspaceWarning" to if (dark) "#FFCA5C" else "#8A5A00",
            "workspaceDanger" to if (dark) "#FFB4AB" else "#BA1A1A",
            "toastWarningAction" to "#B1A4FF",
        )
    }

    /**
     * An optional "#", "0x" or "0X" prefix is stripped. Eight digits are read as AARRGGBB, and six
     * as RRGGBB with alpha forced to FF, so "#1A2B3C" becomes 0xFF1A2B3C. Other lengths give null,
     * and so do non-hex digits, because toLong throws inside runCatching.
     */
    fun parseColor(hex: String): Color? = runCatching {
        val s = hex.removePrefix("#").removePrefix("0x").removePrefix("0X")
        when (s.length) { 8 -> Color(s.toLong(16)); 6 -> Color((s.toLong(16) and 0xFFFFFFFFL) or 0xFF000000L); else -> null }
    }.getOrNull()

    /**
     * These are the only keys saved or loaded. The last three have no ColorScheme slot, so
     * applyOverrides ignores them and they are read through colorOrDefault.
     */
    val overrideKeys = listOf("primary", "onPrimary", "primaryContainer", "onPrimaryContainer", "background",
        "onBackground", "surface", "onSurface", "surfaceVariant", "onSurfaceVariant", "outline", "outlineVariant", "error",
        "onError", "workspaceWarning", "workspaceDanger", "toastWarningAction")

    /** Incremented on every save so observers re-read the overrides. */
    var themeVersionState by mutableIntStateOf(0); private set

    /** Bumps the revision so the app theme reads the saved overrides again. */
    fun reload() {
        // Writing this snapshot state makes every composable that read it recompose.
        themeVersionState++
    }

    fun saveOverrides(context: android.content.Context, light: Map<String, String>, dark: Map<String, String>) {
        val lightDefault = buildDefaultColorMap(dark = false)
        val darkDefault = buildDefaultColorMap(dark = true)
        val json = org.json.JSONObject().apply {
            // An entry is dropped when its key is unknown, its value is unparseable, or it equals
            // the default string exactly. Because toHex emits uppercase, "#ff0000" is still kept
            // when the default is "#FF0000".
            put("light", org.json.JSONObject(light.filterKeys { it in overrideKeys }.filterValues { parseColor(it) != null }.filterNot { (k, v) -> lightDefault[k] == v }))
            put("dark", org.json.JSONObject(dark.filterKeys { it in overrideKeys }.filterValues { parseColor(it) != null }.filterNot { (k, v) -> darkDefault[k] == v }))
        }
        // Both modes are written together under "json", which replaces any earlier overrides in
        // full.
        context.getSharedPreferences("theme_overrides", android.content.Context.MODE_PRIVATE).edit { putString("json", json.toString()) }
        // The bump comes after the write, so observers that reload see the new data.
        themeVersionState++
    }

    fun loadOverrides(context: android.content.Context): Map<String, Map<String, String>> {
        // A missing preference or text that is not a JSON object gives an empty map.
        val json = context.getSharedPreferences("theme_overrides", android.content.Context.MODE_PRIVATE).getString("json", null) ?: return emptyMap()
        val root = parseJsonOrNull(json) as? JsonObject ?: return emptyMap()
        return listOf("light", "dark").mapNotNull { key ->
            val obj = root[key] as? JsonObject ?: return@mapNotNull null
            // A mode that is missing or not an object is left out. Within a mode, only
            // overrideKeys with string values that parseColor accepts survive.
            key to overrideKeys.mapNotNull { k -> obj.getStringOrNull(k)?.takeIf { parseColor(it) != null }?.let { k to it } }.toMap()
        }.toMap()
    }

    /**
     * An absent or unparseable value falls back to default.
     */
    fun colorOrDefault(overrides: Map<String, String>, key: String, default: Color): Color =
        overrides[key]?.let { parseColor(it) } ?: default

    fun applyOverrides(scheme: ColorScheme, overrides: Map<String, String>): ColorScheme {
        // An empty map returns the same scheme instance without copying.
        if (overrides.isEmpty()) return scheme
        fun c(key: String) = overrides[key]?.let { parseColor(it) }
        return scheme.copy(
            primary = c("primary") ?: scheme.primary, onPrimary = c("onPrimary") ?: scheme.onPrimary,
            primaryContainer = c("primaryContainer") ?: scheme.primaryContainer, onPrimaryContainer = c("onPrimaryContainer") ?: scheme.onPrimaryContainer,
            background = c("background") ?: scheme.background, onBackground = c("onBackground") ?: scheme.onBackground,
            surface = c("surface") ?: scheme.surface, onSurface = c("onSurface") ?: scheme.onSurface,
            surfaceVariant = c("surfaceVariant") ?: scheme.surfaceVariant, onSurfaceVariant = c("onSurfaceVariant") ?: scheme.onSurfaceVariant,
            outline = c("outline") ?: scheme.outline, outlineVariant = c("outlineVariant") ?: scheme.outlineVariant,
            error = c("error") ?: scheme.error, onError = c("onError") ?: scheme.onError,
        )
    }

    /** Formats as #RRGGBB when fully opaque, otherwise as #AARRGGBB. */
    fun Color.toHex(): String {
        // Each 0..1 channel is scaled to 0..255, truncated by toInt and packed into a Long as
        // AARRGGBB. Opaque red gives 0xFF000000 or 0xFF0000.
        val argb = ((alpha * 255).toInt().toLong() shl 24) or ((red * 255).toInt().toLong() shl 16) or
            ((green * 255).toInt().toLong() shl 8) or (blue * 255).toInt().toLong()
        // With full alpha only the low 24 bits are printed, so opaque red becomes "#FF0000"; any
        // other alpha keeps all eight digits.
        if (argb ushr 24 == 255L) {
            return String.format("#%06X", argb and 0xFFFFFFL)
        }
        return String.format("#%08X", argb)
    }
}
