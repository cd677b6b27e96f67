package app.update

// Join: the update download state (UpdateState) under the name app.debug.StateSetter kinds 6 and 7 cast to.
typealias AppUpdateState = UpdateState
