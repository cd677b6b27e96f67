package x4

/** The update download's progress under the name the update states import. */
typealias DownloadProgress = app.update.DownloadProgress
