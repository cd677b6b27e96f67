package updater

/** An update check that failed: [message] says why, [cause] is the error behind it if any. */
class UpdateError(val message: String, val cause: Throwable?) : UpdateResult()
