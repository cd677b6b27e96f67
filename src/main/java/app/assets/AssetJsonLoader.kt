package app.assets

import android.content.Context
import app.core.loadAssetJson
import kotlinx.serialization.KSerializer

/** Reads JSON data files shipped in the app's assets (through app.core.loadAssetJson). */
object AssetJsonLoader {
    /**
     * The asset [fileName] decoded with [serializer], after [transform] on the raw text; a missing
     * file or JSON that does not decode is logged and gives null.
     */
    fun <T> load(context: Context, fileName: String, serializer: KSerializer<T>, transform: (String) -> String = { it }): T? =
        loadAssetJson(context, fileName, serializer, transform)
}
