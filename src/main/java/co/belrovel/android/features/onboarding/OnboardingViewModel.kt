/*
 * Drives a linear onboarding flow. At start it loads the step list and the stepper items, maps the
 * steps to routes and puts the first route in the state, or finishes at once if there are no
 * routes. Next and Back commands move one place along that route list, updating the current route
 * and stepper context before emitting a navigation event. Stepping past either end leaves
 * onboarding. Going past the last step first checks the onboarding-completed status.
 */
package co.belrovel.android.features.onboarding

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.navigation5.NavCommand
import app.navigation5.NavEvent
import app.navigation5.OnboardingNavEvent
import co.belrovel.android.common.interfaces.FlowViewModel
import co.belrovel.android.domain.handlers.UserHandler
import co.belrovel.android.domain.usecase.GetOnboardingStepsUseCase
import co.belrovel.android.domain.usecase.GetStepperProgressUseCase
import co.belrovel.android.features.authentication.model.AuthenticationContext
import co.belrovel.android.features.onboarding.navgraph.OnboardingRoute
import viewstate.OnboardingState
import co.belrovel.android.handlers.ProfileHandler
import co.belrovel.android.model.StepperProgressContext
import co.belrovel.android.model.body.StatusIdentifier
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import onboarding2.toOnboardingRoute
import javax.inject.Inject

@HiltViewModel
internal class OnboardingViewModel @Inject constructor(
    private val userHandler: UserHandler,
    private val profileHandler: ProfileHandler,
    private val getOnboardingStepsUseCase: GetOnboardingStepsUseCase,
    private val getOnboardingStepperItemsUseCase: GetStepperProgressUseCase,
    @ApplicationContext private val context: Context,
    savedStateHandle: SavedStateHandle,
) : FlowViewModel<OnboardingState, OnboardingNavEvent, NavCommand>() {

    /**
     * Holds the route list and current route; getNextRoute and getPreviousRoute read them back
     * through uiState.
     */
    private val state = MutableStateFlow(OnboardingState())
    override val uiState: StateFlow<OnboardingState> = state.asStateFlow()

    /**
     * A missing extra falls back to SIGNIN through the elvis branch; the catch covers names that
     * valueOf rejects.
     */
    private val authenticationContext: AuthenticationContext = try {
        savedStateHandle.get<String>("authentication_context")?.let { AuthenticationContext.valueOf(it) } ?: AuthenticationContext.SIGNIN
    } catch (e: IllegalArgumentException) { // Handle unknown enum constant values
        AuthenticationContext.SIGNIN
    }

    init {
        viewModelScope.launch {
            // A failed step lookup yields an empty list, which leads to the finish branch below
            // with showOffersScreen false.
            val steps = getOnboardingStepsUseCase(Unit).getOrDefault(emptyList())
            val onboardingRoutes = steps.map {
                it.toOnboardingRoute()
            }
            // A failure here only leaves the stepper items empty, so the initial context becomes
            // Idle.
            val stepperItem = getOnboardingStepperItemsUseCase(Unit).getOrDefault(emptyList())

            onboardingRoutes.firstOrNull()?.let { startDestination ->
                state.update {
                    // The initial stepper context is the first item other than SignUpEmail. For
                    // example, [SignUpEmail, CountriesSelection, Topics] gives CountriesSelection,
                    // and an empty list or one holding only SignUpEmail gives Idle.
                    it.nextState(
                        authenticationContext = authenticationContext,
                        // Excluding SignUpEmail from context
                        stepperProgressContext = stepperItem.firstOrNull { step ->
                            step != StepperProgressContext.SignUpEmail
                        } ?: StepperProgressContext.Idle,
                        stepperItems = stepperItem,
                        routes = onboardingRoutes,
                        startDestination = startDestination,
                        currentRoute = startDestination,
                    )
                }
            } ?: navigateAfterOnboarding()
        }
    }

    /**
     * With routes [A, B, C] and current B this gives A; with current A the index is 0,
     * getOrNull(-1) returns null, and Back then leaves onboarding.
     */
    private fun getPreviousRoute() = uiState.value.routes.indexOfFirst {
        it == uiState.value.currentRoute
    }.let {
        uiState.value.routes.getOrNull(it - 1)
    }

    /**
     * With current C, index 2 + 1 is out of range and the null triggers the finish path; if the
     * current route is not in the list, indexOfFirst returns -1 and this yields the first route.
     */
    private fun getNextRoute() = uiState.value.routes.indexOfFirst {
        it == uiState.value.currentRoute
    }.let {
        uiState.value.routes.getOrNull(it + 1)
    }

    /**
     * The when is an expression, so every OnboardingRoute case needs a branch here; this sets the
     * stepper context for each screen shown after the start.
     */
    private fun toStepperProgressContext(onboardingRoute: OnboardingRoute): StepperProgressContext = when (onboardingRoute) {
        OnboardingRoute.CountriesSelection -> StepperProgressContext.CountriesSelection
        OnboardingRoute.ConceptsSelection -> StepperProgressContext.Topics
        OnboardingRoute.PersonalData -> StepperProgressContext.PersonalData
        OnboardingRoute.TitlesSelection -> StepperProgressContext.TitlesSelection
        is OnboardingRoute.PushNotifications -> StepperProgressContext.PushNotifications
    }

    override fun onEvent(event: NavCommand) {
        when (event) {
            is NavCommand.OnNavigate -> {
                handleNavigationEvent(event.navEvent)
            }
        }
    }

    private fun handleNavigationEvent(navEvent: NavEvent) {
        when (navEvent) {
            is NavEvent.Next -> {
                // The target is computed from the current state before launching, so the coroutine
                // acts on the route as it was when the event arrived.
                val nextRoute = getNextRoute()
                viewModelScope.launch {
                    nextRoute?.let {
                        showScreen(it)
                    }
                    ?: run {
                        finishAndUpdateUserStatus()
                    }
                }
            }
            is NavEvent.Back -> {
                val previousRoute = getPreviousRoute()
                viewModelScope.launch {
                    previousRoute?.let {
                        showScreen(it)
                    }
                    ?: run {
                        navigateAfterOnboarding()
                    }
                }
            }
        }
    }

    /**
     * The state is updated before the event is emitted, so uiState already holds the new route and
     * stepper context when the navigation event goes out.
     */
    private suspend fun showScreen(screen: OnboardingRoute) {
        state.update {
            it.copy(
                stepperProgressContext = toStepperProgressContext(screen),
                currentRoute = screen,
            )
        }
        emitOneTime(OnboardingNavEvent.NavigateTo(screen))
    }

    private suspend fun finishAndUpdateUserStatus() {
        // Onboarding ends only when this status check passes; otherwise ShowError is emitted and
        // the current route stays unchanged, so a later Next runs this check again.
        if (profileHandler.checkStatus(StatusIdentifier.ONBOARDING_COMPLETED)) {
            // The offers screen is skipped only for an anonymous user in the SIGNIN context; an
            // anonymous user in any other context still gets it.
            navigateAfterOnboarding(
                showOffersScreen = !(userHandler.isAnonymous() && authenticationContext == AuthenticationContext.SIGNIN),
            )
        } else {
            emitOneTime(OnboardingNavEvent.ShowError)
        }
    }

    @VisibleForTesting
    internal suspend fun navigateAfterOnboarding(showOffersScreen: Boolean = false) {
        emitOneTime(OnboardingNavEvent.OnboardingFinished(showOffersScreen))
    }
}
