/*
 * Keeps notification opt-ins in step with the user. It records the system notification flag, and
 * when opt-ins exist it refreshes the user, syncs opt-ins and sends an analytics event. The work
 * runs in viewModelScope, so it is cancelled when the view model is cleared.
 */
package fr.dratetro.useCases.settings.optins

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.belrovel.android.analytics.Analytics
import co.belrovel.android.domain.handlers.OptInHandler
import co.belrovel.android.domain.handlers.UserHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import co.belrovel.android.models.OptInType
import co.belrovel.android.models.User
import javax.inject.Inject
import kotlinx.coroutines.launch
import tracking.Tracker

@HiltViewModel
class SettingsNotificationsViewModel @Inject constructor(
    private val userHandler: UserHandler,
    private val optinsHandler: OptInHandler
) : ViewModel() {

    fun setSystemNotificationState(areNotificationEnabled: Boolean) {
        viewModelScope.launch {
            optinsHandler.setSystemNotificationEnabled(areNotificationEnabled)
        }
    }

    fun updateUserIfNeeded() {
        viewModelScope.launch {
            val shouldUpdate = optinsHandler.hasOptIns()
            // Nothing is refreshed or sent when there are no opt-ins or no user.
            if (shouldUpdate) {
                val user = userHandler.getUser()
                user?.let {
                    userHandler.refreshUser(it)
                    optinsHandler.syncOptIns(false)
                    sendOptInEvent(
                        user = it
                    )
                }
            }
        }
    }

    private fun sendOptInEvent(user: User) {
        val optIn = user.optIn
        val eventProps = mutableMapOf<String, Any?>(
            "IdPartner" to userHandler.getUserId2()?.toString(),
            "InternalLocation" to OptInType.NOTIFICATIONS.type
        )
        // Each opt-in adds its push flag under its own key, so {"news": byPush true} adds "news" →
        // true. A key named "IdPartner" or "InternalLocation" would overwrite the fixed property.
        optIn.forEach {
            eventProps[it.key] = it.value.byPush
        }
        Tracker.trackEvent(Analytics.notificationOptInsUpdated, eventProps)

    }
}
