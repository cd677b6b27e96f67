package app.storage

// Join: the "all files access" card's click, DebugActionHandler's (scope, context) form (action 6:
// open the system page that grants all-files access).
typealias StorageAccessClick = app.debug.DebugActionHandler
