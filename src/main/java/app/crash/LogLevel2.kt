package app.crash

/**
 * The levels of the app's log, lowest first; each entry's ordinal is the matching [AppLog] level
 * (DEBUG 0 to ERROR 3).
 */
enum class LogLevel2 {
    DEBUG,
    INFO,
    WARN,
    ERROR;

    companion object {
        /** The most detailed level callers name; the log writes it as [DEBUG], its lowest. */
        @JvmField val VERBOSE = DEBUG
    }
}
