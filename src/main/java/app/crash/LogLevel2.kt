package app.crash

/**
 * The levels of the app's log, lowest first; each entry's ordinal is the matching [AppLog] level
 * (DEBUG 0 to ERROR 3).
 */
enum class LogLevel2 {
    DEBUG,
    INFO,
    WARN,
    ERROR,
}
