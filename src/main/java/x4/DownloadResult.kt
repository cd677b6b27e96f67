package x4

// Join: the update download's result (app.stream.UpdateResult) under the name the update install uses.
typealias DownloadResult = app.stream.UpdateResult
