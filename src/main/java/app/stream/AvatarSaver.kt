package app.stream

import android.content.Context
import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/** Where avatar images are kept. */
object AvatarSaver {
    /** A blank avatar path means no avatar (null); any other path is kept as it is. */
    fun normalize(context: Context, path: String?): String? = path?.trim()?.takeIf { it.isNotEmpty() }

    /** The app's avatar directory (files/avatars), made if missing. */
    fun avatarDirectory(context: Context): File = File(context.filesDir, "avatars").apply { mkdirs() }

    /** Whether [path] lies in the app's avatar directory. */
    fun isInAppStorage(context: Context, path: String): Boolean = File(path).parentFile == avatarDirectory(context)

    /**
     * The avatar image at [path] kept in the avatar directory: a path already there is returned as it
     * is, another file is copied in under a new avatar_<time> name; null when it cannot be copied.
     */
    fun save(context: Context, path: String): String? = runCatching {
        if (isInAppStorage(context, path)) path
        else File(path).copyTo(File(avatarDirectory(context), "avatar_${System.currentTimeMillis()}.jpg"), true).absolutePath
    }.getOrNull()

    /**
     * Writes [bitmap] as a JPEG of [quality] into the avatar directory under [fileName] (a new
     * avatar_<time>.jpg when null) and returns the file's path.
     */
    suspend fun save(context: Context, fileName: String?, bitmap: Bitmap, quality: Int): String = withContext(Dispatchers.IO) {
        val file = File(avatarDirectory(context), fileName ?: "avatar_${System.currentTimeMillis()}.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        file.absolutePath
    }
}
