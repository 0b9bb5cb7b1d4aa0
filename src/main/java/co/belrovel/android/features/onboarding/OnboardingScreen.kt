/*
 * Draws the onboarding screen and runs its navigation loop. The nav host reports each navigation
 * request to OnboardingViewModel as NavCommand.OnNavigate, and the view model answers through
 * oneTimeEvents. This screen turns each event into a navController jump, an error toast or an exit
 * to login. The view model's uiState drives the optional stepper bar, the authentication context
 * and the graph's start route.
 */
package co.belrovel.android.features.onboarding

import app.activity.getActivity
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.rememberNavController
import co.belrovel.android.features.authentication.navgraph.AuthenticationNavigator
import co.belrovel.android.features.onboarding.navgraph.OnboardingNavHost
import co.belrovel.android.model.StepperProgressContext
import co.belrovel.android.permissions.NotificationPermissionChecker
import co.belrovel.android.ui.component.StepperProgressComponent
import co.belrovel.android.ui.utils.ObserveAsEvents
import app.navigation5.NavCommand
import app.navigation5.OnboardingNavEvent
import co.belrovel.android.features.onboarding.navgraph.OnboardingRoute
import fr.dratetro.R

@Composable
internal fun OnboardingScreen(
    viewModel: OnboardingViewModel = hiltViewModel(),
    authenticationLegacyNavigator: AuthenticationNavigator,
    notificationPermissionChecker: NotificationPermissionChecker,
    modifier: Modifier = Modifier
) {
    // The controller is remembered across recompositions, so the event handler below and
    // OnboardingNavHost drive the same back stack.
    val navController = rememberNavController()
    // Each new uiState value recomposes the stepper and the nav host with the latest fields.
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current

    ObserveAsEvents(viewModel.oneTimeEvents) { event ->
        when (event) {
            is OnboardingNavEvent.NavigateTo -> {
                navController.navigate(event.onboardingRoute)
            }

            is OnboardingNavEvent.ShowError -> {
                // The same fixed string is shown for every ShowError event, whatever the event
                // holds.
                Toast.makeText(context, context.getString(R.string.error_message), Toast.LENGTH_LONG).show()
            }

            is OnboardingNavEvent.OnboardingFinished -> {
                // With offers, external login opens and this activity stays alive. Otherwise login
                // opens and the activity finishes, so Back no longer returns to onboarding.
                if (event.showOffersScreen) {
                    authenticationLegacyNavigator.openExternalLogin(context.getActivity())
                } else {
                    authenticationLegacyNavigator.openLogin(context.getActivity())
                    context.getActivity().finish()
                }
            }
        }
    }

    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        // An Idle context hides the stepper, and any other context shows it with
        // uiState.stepperItems. It is padded below the status bar because the activity draws edge
        // to edge.
        if (uiState.stepperProgressContext != StepperProgressContext.Idle) {
            StepperProgressComponent(
                modifier = Modifier
                    .statusBarsPadding(),
                stepperContextArray = uiState.stepperItems.toTypedArray(),
                currentStepContext = uiState.stepperProgressContext
            )
        }

        OnboardingNavHost(
            navController = navController,
            authenticationContext = uiState.authenticationContext,
            // The graph starts on the first loaded step; until the steps are loaded, on the host's default.
            route = uiState.startDestination ?: OnboardingRoute.PersonalData,
            notificationPermissionChecker = notificationPermissionChecker,
            onNavigate = { navEvent ->
                viewModel.onEvent(NavCommand.OnNavigate(navEvent = navEvent))
            }
        )
    }
}
