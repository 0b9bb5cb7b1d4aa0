/*
 * Logs a screen name each time an activity, or a fragment inside it, is resumed. install registers
 * activity lifecycle callbacks on the application. When an activity resumes, its class name is
 * logged, and for a FragmentActivity a FragmentCallbacks is also registered on its fragment
 * manager and stored in a map keyed by that activity. When the activity pauses, the stored
 * callbacks are removed from the map and unregistered. Fragment resumes log the activity and
 * fragment names together unless the fragment is in the ignored list.
 */
package app.tracking2

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import logging.Logger

/**
 * Use for tracking screens
 */
internal object ScreenTracker {
    class ActivityCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(
            activity: Activity,
            savedInstanceState: Bundle?,
        ) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
            // Runs on every resume, so returning to an activity logs it again.
            trackScreen(activity::class.java)
            if (activity is FragmentActivity) {
                // Registered on each resume and undone in onActivityPaused, so fragment callbacks
                // are active only while the activity is in the foreground.
                registerFragmentCallbacks(activity)
            }
        }

        override fun onActivityPaused(activity: Activity) {
            if (activity is FragmentActivity) {
                // remove drops the map entry and returns the callbacks to unregister; a null
                // result means nothing was registered for this activity.
                fragmentCallbacks.remove(activity)?.let {
                    activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(it)
                }
            }
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(
            activity: Activity,
            outState: Bundle,
        ) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }
    }

    class FragmentCallbacks(private val activity: FragmentActivity) : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentResumed(
            fm: FragmentManager,
            f: Fragment,
        ) {
            super.onFragmentResumed(fm, f)
            // Names are matched by simple class name, so a fragment class with the same simple
            // name in any package is also skipped.
            val isIgnored = ignoredFragments.contains(f::class.java.simpleName)
            if (!isIgnored) {
                trackScreen(activity::class.java, f::class.java)
            }
        }
    }

    // Helper fragments that are not reported as screens
    private val ignoredFragments = arrayListOf("SupportRequestManagerFragment", "NavHostFragment")

    // Fragment callbacks registered for each resumed activity, removed again when it pauses
    private val fragmentCallbacks = HashMap<FragmentActivity, FragmentCallbacks>()

    fun install(application: Application) {
        registerActivityCallbacks(application)
    }

    private fun registerActivityCallbacks(application: Application) {
        val callbacks = ActivityCallbacks()
        application.registerActivityLifecycleCallbacks(callbacks)
    }

    private fun registerFragmentCallbacks(fragmentActivity: FragmentActivity) {
        val callbacks = FragmentCallbacks(fragmentActivity)
        fragmentCallbacks[fragmentActivity] = callbacks
        // Passing true makes the callbacks recursive, so nested child fragments are reported too.
        fragmentActivity.supportFragmentManager.registerFragmentLifecycleCallbacks(callbacks, true)
    }

    private fun trackScreen(
        activityClass: Class<*>,
        fragmentClass: Class<*>? = null,
    ) {
        val title =
            if (fragmentClass == null) {
                activityClass.simpleName
            } else {
                // For example, MainActivity with HomeFragment gives "MainActivity - HomeFragment".
                activityClass.simpleName +
                    " - " +
                    fragmentClass.simpleName
            }
        // Every screen is logged under the same SCREEN_TRACKER tag.
        Logger.tag("SCREEN_TRACKER").log(title)
    }
}
