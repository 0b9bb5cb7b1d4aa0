/*
 * Decides whether the banner shows by combining the view model's own state with the offers flow
 * and the user-state flow. The banner shows only when the user state is Available, offers are not
 * Loading, the user has only B2C subscriptions and the handler's offer list is non-empty. The
 * result is exposed as a StateFlow that starts collecting lazily and begins hidden. onEvent
 * forwards subscribe clicks to the tracking handler.
 */
package co.belrovel.android.features.offer

import androidx.lifecycle.viewModelScope
import co.belrovel.android.common.interfaces.FlowViewModel
import co.belrovel.android.domain.handlers.TrackingHandler
import co.belrovel.android.domain.handlers.UserOffersHandler
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import app.results.OffersState
import javax.inject.Inject

@HiltViewModel
class StickyOfferViewModel @Inject constructor(
    private val userHandler: UserHandlerImpl,
    private val userOffersHandler: UserOffersHandler,
    private val trackingHandler: TrackingHandler
) : FlowViewModel<StickyOfferUIState, Unit, StickyOfferEvent>() {

    /**
     * The base state that each combined emission copies before setting visibility.
     */
    private val mutableUiState: MutableStateFlow<StickyOfferUIState> =
        MutableStateFlow(StickyOfferUIState())

    override val uiState: StateFlow<StickyOfferUIState> =
        combine(
            mutableUiState,
            userOffersHandler.getOffersFlow(),
            userHandler.observeUserState()
        ) { state, offersState, userState ->
            if (userState is UserHandlerImpl.UserState.Available && offersState !is OffersState.Loading) {
                // offersState is only checked for Loading; the offers themselves are read from
                // userOffersHandler.offers at the moment of each emission.
                val availableOffer = userHandler.hasOnlyB2CSubscriptions() &&
                        !userOffersHandler.offers.isNullOrEmpty()
                state.copy(showStickyOffer = availableOffer)
            } else {
                // The banner stays hidden while offers load or while the user state is not
                // Available.
                state.copy(showStickyOffer = false)
            }
        }.stateIn(
            viewModelScope,
            SharingStarted.Lazily,
            StickyOfferUIState()
        )


    override fun onEvent(event: StickyOfferEvent) {
        when (event) {
            is StickyOfferEvent.ClickOnSubscribe -> {
                // The label and screen from the event are passed to tracking unchanged.
                trackingHandler.trackActionClicked(event.fromScreen, event.labelCta)
            }
        }
    }
}
