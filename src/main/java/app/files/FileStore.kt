package app.files

import android.content.Context
import java.io.File

object FileStore {
    /** A file named [name] in the app's uploads folder (filesDir/uploads, where picked attachments are copied). */
    fun newFile(context: Context, name: String): File = File(File(context.filesDir, "uploads").apply { mkdirs() }, name)
}
