/*
 * Pushes newsletter opt-in choices when asked. If opt-ins exist and a user is stored, it refreshes
 * that user, syncs the opt-ins and sends an analytics event with the user's e-mail choice for each
 * opt-in key. The work runs in viewModelScope, so it is cancelled once the view model is cleared.
 */
package fr.dratetro.useCases.settings.optins

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.belrovel.android.analytics.Analytics
import co.belrovel.android.domain.handlers.OptInHandler
import co.belrovel.android.domain.handlers.UserHandler
import co.belrovel.android.models.OptInType
import co.belrovel.android.models.User
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import tracking.Tracker

@HiltViewModel
class SettingsNewslettersViewModel @Inject constructor(private val userHandler: UserHandler, private val optinsHandler: OptInHandler): ViewModel() {

    // Reports the user's e-mail opt-in choices along with the partner id
    private fun trackOptIns(user: User) {
        val optIns = user.optIn
        // A linked map keeps insertion order, so the partner id and location come before the
        // opt-in keys.
        val map: HashMap<String, Any> = linkedMapOf()

        // A missing id is sent as an empty string instead of being left out.
        map["IdPartner"] = userHandler.getUserId2()?.toString().orEmpty()
        map["InternalLocation"] = OptInType.NEWSLETTERS.type
        for ((key, value) in optIns) {
            map[key] = value.byEmail
        }
        Tracker.track(Analytics.newslettersOptIns(), map)
    }

    fun updateUserIfNeeded() {
        viewModelScope.launch {
            // With no opt-ins or no stored user, nothing is refreshed, synced or tracked.
            if(optinsHandler.hasOptIns()) {
                userHandler.getUser()?.let {
                    userHandler.refreshUser(user = it)
                    optinsHandler.syncOptIns(haveOptinsChanged = false)
                    trackOptIns(user = it)
                }
            }
        }
    }

}
