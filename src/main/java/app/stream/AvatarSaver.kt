package app.stream

import android.content.Context

/** Where avatar images are kept. */
object AvatarSaver {
    /** A blank avatar path means no avatar (null); any other path is kept as it is. */
    fun normalize(context: Context, path: String?): String? = path?.trim()?.takeIf { it.isNotEmpty() }
}
