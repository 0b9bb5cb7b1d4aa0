package viewstate

import co.belrovel.android.features.authentication.model.AuthenticationContext
import co.belrovel.android.features.onboarding.navgraph.OnboardingRoute
import co.belrovel.android.model.StepperProgressContext

/**
 * The onboarding flow's state: the steps' routes in order, the one shown, and the stepper above
 * them. Empty (no routes, Idle stepper) until the steps are loaded.
 */
data class OnboardingState(
    val authenticationContext: AuthenticationContext = AuthenticationContext.SIGNIN,
    val stepperProgressContext: StepperProgressContext = StepperProgressContext.Idle,
    val stepperItems: List<StepperProgressContext> = emptyList(),
    val routes: List<OnboardingRoute> = emptyList(),
    val startDestination: OnboardingRoute? = null,
    val currentRoute: OnboardingRoute? = null,
) {
    /** The state once the steps are loaded, starting on [startDestination]. */
    fun nextState(
        authenticationContext: AuthenticationContext,
        stepperProgressContext: StepperProgressContext,
        stepperItems: List<StepperProgressContext>,
        routes: List<OnboardingRoute>,
        startDestination: OnboardingRoute,
        currentRoute: OnboardingRoute,
    ) = copy(
        authenticationContext = authenticationContext,
        stepperProgressContext = stepperProgressContext,
        stepperItems = stepperItems,
        routes = routes,
        startDestination = startDestination,
        currentRoute = currentRoute,
    )
}
