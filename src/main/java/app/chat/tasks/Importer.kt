package app.chat.tasks

import kotlinx.coroutines.sync.Mutex

// Join: the lock the attachment pickers import under (UriPickHandler's importer).
typealias Importer = Mutex
