/*
 * Backs the explore screen with a constant Unit state and no event handling. Its work is sending a
 * screen-view analytics event and passing the system notification setting to the opt-in handler in
 * a coroutine.
 */
package fr.dratetro.useCases.homepage

import androidx.lifecycle.viewModelScope
import co.belrovel.android.analytics.Analytics
import co.belrovel.android.analytics.AnalyticScreen
import co.belrovel.android.analytics.AnalyticsEvent
import co.belrovel.android.common.interfaces.FlowViewModel
import co.belrovel.android.domain.handlers.OptInHandler
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import tracking.Tracker
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ExploreViewModel @Inject constructor(
    private val optinsHandler: OptInHandler,
    private val userHandler: UserHandlerImpl,
) : FlowViewModel<Unit, Unit, Unit>() {

    override val uiState: StateFlow<Unit> = MutableStateFlow(Unit).asStateFlow()

    override fun onEvent(event: Unit) {
        // No events for now
    }

    fun trackExploreScreenView() {
        val properties = HashMap<String, Any>()
        // A missing partner alias is sent as an empty string, so the IdPartner key is present in
        // every tracked event.
        properties["IdPartner"] = userHandler.getPartnerAlias().orEmpty()
        properties["InternalLocation"] =
            AnalyticScreen(AnalyticsEvent.exploreLocation())
        Tracker.track(Analytics.screenViewEvent(), properties)
    }

    fun setSystemNotificationState(areNotificationEnabled: Boolean) {
        // The opt-in update runs in a coroutine in viewModelScope, tied to this view model's
        // lifetime, so the caller does not wait for it.
        viewModelScope.launch {
            optinsHandler.setSystemNotificationEnabled(areNotificationEnabled)
        }
    }
}
