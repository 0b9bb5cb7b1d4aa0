package co.belrovel.android.features.onboarding

import activity.getActivity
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
import events.OnboardingAction
import events.OnboardingUiEvent
import fr.dratetro.R

@Composable
internal fun OnboardingScreen(
    viewModel: OnboardingViewModel = hiltViewModel(),
    authenticationLegacyNavigator: AuthenticationNavigator,
    notificationPermissionChecker: NotificationPermissionChecker,
    modifier: Modifier = Modifier
) {
    val navController = rememberNavController()
    val uiState by viewModel.state.collectAsState()
    val context = LocalContext.current

    // Navigation, errors and completion arrive as one-shot events rather than state, so each is
    // handled once.
    ObserveAsEvents(viewModel.navEvent) { event ->
        when (event) {
            is OnboardingUiEvent.NavigateTo -> {
                navController.navigate(event.onboardingRoute)
            }

            is OnboardingUiEvent.ShowError -> {
                // Every error event shows the same generic message; nothing from the event itself
                // is displayed.
                Toast.makeText(context, context.getString(R.string.error_message), Toast.LENGTH_LONG).show()
            }

            is OnboardingUiEvent.OnboardingFinished -> {
                // Only the plain login path finishes this activity; the external login path leaves
                // it open underneath.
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
        // The stepper is hidden while its progress value is Idle, and appears once a step sets a
        // context.
        if (uiState.stepperProgressValue != StepperProgressContext.Idle) {
            StepperProgressComponent(
                modifier = Modifier
                    .statusBarsPadding(),
                contextList = uiState.stepperContextList.toTypedArray(),
                contextProgressValue = uiState.stepperProgressValue
            )
        }

        OnboardingNavHost(
            navController = navController,
            onboardingEnabledScreens = uiState.onboardingEnabledScreens,
            language = uiState.language,
            notificationPermissionChecker = notificationPermissionChecker,
            onNavEvent = { navEvent ->
                viewModel.onEvent(OnboardingAction.OnNavigate(navEvent = navEvent))
            }
        )
    }
}
