/*
 * Receives activity lifecycle transitions, from creation through stop, each callback given the
 * affected activity.
 */
package app.lifecycle

import android.app.Activity

interface ActivityLifecycleListener {
    fun onActivityCreated(activity: Activity)
    fun onActivityStarted(activity: Activity)
    fun onActivityResumed(activity: Activity)
    fun onActivityPaused(activity: Activity)
    fun onActivityStopped(activity: Activity)
}
