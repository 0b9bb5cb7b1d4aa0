/*
 * Exposes the home screen state as a StateFlow built from the selected store, the store list and
 * the offers state. It also tracks a screen-view analytics event and passes the system
 * notification setting to the opt-in handler.
 */
package fr.dratetro.useCases.homepage

import androidx.lifecycle.viewModelScope
import co.belrovel.android.analytics.Analytics
import co.belrovel.android.analytics.AnalyticScreen
import co.belrovel.android.analytics.AnalyticsEvent
import co.belrovel.android.common.interfaces.FlowViewModel
import co.belrovel.android.domain.handlers.OptInHandler
import co.belrovel.android.handlers.StoresHandlerImpl
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.domain.handlers.UserOffersHandler
import app.results.OffersState
import tracking.Tracker
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class HomePageViewModel @Inject constructor(
    private val storeHandler: StoresHandlerImpl,
    private val optinsHandler: OptInHandler,
    private val userHandler: UserHandlerImpl,
    private val userOffersHandler: UserOffersHandler
) :
    FlowViewModel<HomePageUiState, Unit, Unit>() {

    /**
     * On each emission of any of the three flows, a fresh default HomePageUiState is updated, so
     * nothing from an earlier state carries over. Offers reach the state only as a flag that is
     * true for OffersState.Success. SharingStarted.Eagerly starts collecting at construction, and
     * the default state stays in place until all three flows have emitted at least once.
     */
    override val uiState: StateFlow<HomePageUiState> =
        combine(
            storeHandler.getSelectedStoreFlow(),
            storeHandler.getStoresFlow(),
            userOffersHandler.getOffersFlow()
        ) { store, stores, offers ->
            HomePageUiState().update(stores, store, offers is OffersState.Success)
        }.stateIn(viewModelScope, SharingStarted.Eagerly, HomePageUiState())

    override fun onEvent(event: Unit) {
        // No events for now
    }

    fun trackHomePageView() {
        val properties = HashMap<String, Any>()
        // A null partner alias is tracked as an empty string.
        properties["IdPartner"] = userHandler.getPartnerAlias().orEmpty()
        properties["InternalLocation"] = AnalyticScreen(AnalyticsEvent.homeLocation())
        Tracker.track(Analytics.screenViewEvent(), properties)
    }

    fun setSystemNotificationState(areNotificationEnabled: Boolean) {
        // The opt-in update runs in a coroutine in viewModelScope, so the caller does not wait for
        // it.
        viewModelScope.launch {
            optinsHandler.setSystemNotificationEnabled(areNotificationEnabled)
        }
    }
}
