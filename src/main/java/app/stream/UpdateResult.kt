package app.stream

import java.io.File

/** The end of an update download: the checked file, or why it failed (with the file when one was kept). */
sealed class UpdateResult {
    data class Success(val file: File) : UpdateResult()

    data class Failure(val file: File?, val message: String) : UpdateResult()
}
