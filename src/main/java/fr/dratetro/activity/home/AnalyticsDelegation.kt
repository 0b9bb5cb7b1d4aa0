/*
 * Sends a screen-view event for the given screen to Tracker each time an observed lifecycle owner
 * reaches ON_START, so a screen is tracked again on every return to the foreground.
 */
package fr.dratetro.activity.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import co.belrovel.android.analytics.AnalyticScreen as AnalyticsScreen
import tracking.Tracker

class AnalyticsDelegation(override val analyticsScreen: AnalyticsScreen) : AnalyticsScreenProvider,
    LifecycleEventObserver {
    override fun registerLifecycleOwner(owner: LifecycleOwner) {
        // The observer stays attached until it is removed, so registering with several owners
        // tracks the screen once per start of each owner.
        owner.lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> Tracker.track(analyticsScreen)
            else -> {}
        }
    }
}
