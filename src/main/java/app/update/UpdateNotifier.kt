package app.update

/** The update state holder under the name the check (UpdateCheckCoroutine) uses. */
typealias UpdateNotifier = UpdateManager
