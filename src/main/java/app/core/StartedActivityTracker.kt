/*
 * Lifecycle callbacks that keep the shared startedCount in step with activities: each start adds
 * one and each stop removes one. The count is held at zero or above, so an unmatched stop cannot
 * drive it negative.
 */
package app.core

import android.app.Activity
import android.app.Application
import android.os.Bundle

class StartedActivityTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) { startedCount++ }
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) { startedCount = (startedCount - 1).coerceAtLeast(0) }
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
