/*
 * Reacts to each user event: a change refreshes the menu, and any other event hides the spinner on
 * the main dispatcher.
 */
package fr.dratetro.activity

import android.view.View
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext

internal class UserEventsSubscription(
    private val activity: LKRootActivity,
) {
    suspend fun collect() {
        activity.viewModelOf().userEvents().collect { event ->
            if (event is UserHandlerImpl.UserEvent.Changed) {
                activity.refreshMenu()
            } else {
                withContext(Dispatchers.Main) {
                    activity.hideSpinner()
                }
            }
            // Runs after either branch, so the loading overlay is hidden for every event.
            activity.binding.loadingOverlay.visibility = View.GONE
        }
    }
}
