package r5

import app.core.startedCount

// Join: the started-activity count (app.core.startedCount) under the name the update install reads.
object IdGenerator {
    /** Number of currently started activities; above zero while the app is in the foreground. */
    @JvmStatic
    val count: Int get() = startedCount
}
