package logging

import app.crash.AppLog

/** Logs [t] (its message and stack trace) at error level under the tag "Crash". */
fun logError(t: Throwable) {
    AppLog.error("Crash", t.message ?: t.javaClass.name, t)
}
