package app.settings

import android.content.Context

/** The update settings: whether the automatic check runs (on by default) and the version keys the user ignored. */
class UpdatePreferences(context: Context) {
    private val prefs = context.getSharedPreferences("update_prefs", Context.MODE_PRIVATE)

    /** The automatic check switch and the ignored version keys. */
    fun load(): Pair<Boolean, Set<String>> =
        prefs.getBoolean("auto_check", true) to (prefs.getStringSet("ignored_versions", null)?.toSet() ?: emptySet())

    /** Stores the automatic check switch. */
    fun setAutoCheck(enabled: Boolean) {
        prefs.edit().putBoolean("auto_check", enabled).apply()
    }

    /** Adds [key] to the ignored versions, so the automatic check no longer offers that version. */
    fun ignore(key: String) {
        prefs.edit().putStringSet("ignored_versions", load().second + key).apply()
    }
}
