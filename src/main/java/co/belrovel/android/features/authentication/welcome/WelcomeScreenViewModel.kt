/*
 * Supplies the welcome screen's state and handles its UI events. The state starts from the A/B
 * testing handler's current landing variation. A coroutine in viewModelScope then refreshes that
 * variation and rewrites the state on each emission, so uiState follows the experiment. Screen
 * events arrive through onEvent, and each one maps to a single TrackingHandler call; no event
 * changes the state.
 */
package co.belrovel.android.features.authentication.welcome

import dagger.hilt.android.lifecycle.HiltViewModel
import app.analytics.AnalyticScreens
import androidx.lifecycle.viewModelScope
import co.belrovel.android.abtesting.domain.ABTestingHandler
import co.belrovel.android.common.interfaces.FlowViewModel
import co.belrovel.android.domain.handlers.TrackingHandler
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import landing.mapVariation
import app.uievents.ScreenEvent
import welcomestate.WelcomeScreenState

@HiltViewModel
class WelcomeScreenViewModel
    @Inject
    constructor(
        private val trackingHandler: TrackingHandler,
        private val aBTestingHandler: ABTestingHandler,
    ) : FlowViewModel<WelcomeScreenState, Unit, ScreenEvent>() {
        // The variation value is read synchronously here, so uiState already holds a mapped state
        // before the refresh in init finishes.
        private val mutableState =
            MutableStateFlow(
                WelcomeScreenState(
                    aBTestingHandler.landingVariation.value.mapVariation(),
                ),
            )
        private val state: StateFlow<WelcomeScreenState> = mutableState

        init {
            viewModelScope.launch {
                // The refresh is awaited before collection starts. Later emissions are handled by
                // collectLatest, which drops an unfinished update when a newer variation arrives.
                aBTestingHandler.refreshLandingVariation()
                aBTestingHandler.landingVariation.collectLatest { experience ->
                    mutableState.update {
                        // A fresh WelcomeScreenState replaces the old one outright, so the mapped
                        // variation is the only thing the state carries.
                        WelcomeScreenState(experience.mapVariation())
                    }
                }
            }
        }

        override val uiState: StateFlow<WelcomeScreenState>
            get() = state

        override fun onEvent(event: ScreenEvent) {
            when (event) {
                ScreenEvent.OnSignInClick -> onSignInClick()
                ScreenEvent.OnSignUpClick -> onSignUpClick()
                ScreenEvent.OnScreenResumed -> onTermsClick()
            }
        }

        private fun onSignInClick() {
            trackingHandler.trackSessionStart()
        }

        private fun onSignUpClick() {
            trackingHandler.trackSessionEnd()
        }

        private fun onTermsClick() {
            trackingHandler.trackScreen(AnalyticScreens.welcomeScreen)
        }
    }
