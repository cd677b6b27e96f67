package app.settings

import attachments.ImportResult

// Join: the value of the state UriPickHandler reports the last import's outcome in.
typealias Settings = ImportResult?
