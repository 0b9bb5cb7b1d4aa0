/*
 * Holds the offer screen's bottom-bar state and answers whether the user's subscriptions have
 * loaded. The state is picked once, in init, from the current paywall A/B variation. uiState is a
 * read-only view of a private MutableStateFlow, and only init writes to it here. onEvent takes
 * Unit and does nothing.
 */
package fr.dratetro.useCases.signup.offer

import co.belrovel.android.abtesting.domain.ABTestingHandler
import co.belrovel.android.abtesting.model.PaywallVariation
import co.belrovel.android.common.interfaces.FlowViewModel
import co.belrovel.android.designsystem.component.ButtonStyle
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import onboarding.OnBoardingBottomBarUIState
import onboarding.OnBoardingOfferUIState

@HiltViewModel
class OnboardingOfferViewModel @Inject constructor(
    private val userHandler: UserHandlerImpl,
    private val abTestingHandler: ABTestingHandler,
) : FlowViewModel<OnBoardingOfferUIState, Unit, Unit>() {

    /**
     * Starts with a default bottom bar, which init replaces at once.
     */
    private val _uiState = MutableStateFlow(OnBoardingOfferUIState(OnBoardingBottomBarUIState()))
    override val uiState: StateFlow<OnBoardingOfferUIState> = _uiState.asStateFlow()

    init {
        _uiState.update {
            it.copy(
                bottomBarUIState = when (abTestingHandler.paywallVariation.value.paywallVariation) {
                    PaywallVariation.CONTROL -> OnBoardingBottomBarUIState()
                    // RADIAL hides the top divider, outlines the right button and switches to the
                    // variation background.
                    PaywallVariation.RADIAL -> OnBoardingBottomBarUIState(
                        isShouldDisplayTopDivider = false,
                        rightButton = ButtonStyle.OutlinedButtonStyle,
                        hasBackgroundColorVariation = true,
                    )
                },
            )
        }
    }

    override fun onEvent(event: Unit) {
        // No events are handled
    }

    /**
     * Forwards to userHandler, and the activity passes the result as hasUserAccess when opening
     * the welcome screen.
     */
    fun hasUserAccess() = userHandler.hasSubscriptionsLoaded()
}
