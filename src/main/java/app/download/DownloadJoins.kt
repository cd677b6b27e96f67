package app.download

import app.stream.UpdateResult
import java.io.File

// Join: the update download's end (app.stream.UpdateResult) under the names ScreenActionLambda kinds 0 and 4 use.
typealias DownloadResult = UpdateResult
typealias DownloadSuccess = UpdateResult.Success
typealias DownloadFailure = UpdateResult.Failure

/** Why the download failed. */
val UpdateResult.Failure.reason: String get() = message

/** The file the failed download kept, if any. */
val UpdateResult.Failure.path: File? get() = file
