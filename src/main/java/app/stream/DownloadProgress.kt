package app.stream

/** The update download's progress under the name the download body imports. */
typealias DownloadProgress = app.update.DownloadProgress
