/*
 * Reacts only to ON_RESUME, asking the activity's app bar view model to update the title's time
 * period; other lifecycle events do nothing.
 */
package fr.dratetro.activity.home

import androidx.lifecycle.Lifecycle
import co.belrovel.android.features.root.models.RootAppBarEvent

internal fun handleLifecycleEvent(
    lifecycleEvent: Lifecycle.Event,
    activity: RootActivity,
) {
    if (lifecycleEvent == Lifecycle.Event.ON_RESUME) {
        activity.appBarViewModel.onEvent(RootAppBarEvent.UpdateTimePeriodForTitle)
    }
}
