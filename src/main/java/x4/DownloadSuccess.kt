package x4

// Join: a finished update download (app.stream.UpdateResult.Success) under the name the update install uses.
typealias DownloadSuccess = app.stream.UpdateResult.Success
