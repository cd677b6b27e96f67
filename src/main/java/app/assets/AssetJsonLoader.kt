package app.assets

import android.content.Context
import app.crash.AppLog
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/** Reads JSON data files shipped in the app's assets. */
object AssetJsonLoader {
    private val json = Json { ignoreUnknownKeys = true; isLenient = true }

    /**
     * The asset [fileName] decoded with [serializer], after [transform] on the raw text; a missing
     * file or JSON that does not decode is logged and gives null.
     */
    fun <T> load(context: Context, fileName: String, serializer: KSerializer<T>, transform: (String) -> String = { it }): T? =
        runCatching {
            context.assets.open(fileName).bufferedReader().use { json.decodeFromString(serializer, transform(it.readText())) }
        }.onFailure { AppLog.log("AssetJsonLoader", "load $fileName failed: ${it.message}") }.getOrNull()
}
