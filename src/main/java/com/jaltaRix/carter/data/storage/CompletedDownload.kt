package com.jaltaRix.carter.data.storage

// Join: a finished update download (app.stream.UpdateResult.Success, holding the file) under the name
// MultiActionCoroutine case 1 reads.
typealias CompletedDownload = app.stream.UpdateResult.Success
