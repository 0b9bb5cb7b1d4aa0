/*
 * Builds the onboarding navigation graph: a host composable starts a NavHost at a chosen route,
 * and a NavGraphBuilder extension registers five type-safe destinations. Each destination builds
 * its screen, gives any assisted-injected view model an onboarding context, and turns that
 * screen's own back/next events into the shared NavEvent.Back or NavEvent.Next sent to onNavigate.
 * Nothing here calls navController to change destination, so the order of the steps is decided by
 * whoever receives onNavigate.
 */
package co.belrovel.android.features.onboarding.navgraph

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navDeepLink
import app.actions2.ScreenAction
import app.events2.Back
import app.navigation5.NavEvent
import app.profile.events.NavigationEvent
import co.belrovel.android.features.authentication.model.AuthenticationContext
import co.belrovel.android.features.onboarding.concepts.screen.conceptPageScreen
import co.belrovel.android.features.onboarding.notifications.screen.PushNotificationsScreen
import co.belrovel.android.features.onboarding.titles.TitlesViewModel
import co.belrovel.android.features.onboarding.titles.screen.TitlesSelectionScreen
import co.belrovel.android.features.onboarding.titles.screen.TitlesSelectionScreenContext
import co.belrovel.android.features.profile.countries.CountriesSelectionViewModel
import co.belrovel.android.features.profile.countries.screen.CountriesSelectionScreen
import co.belrovel.android.features.profile.countries.screen.CountriesSelectionScreenContext
import co.belrovel.android.features.profile.personalData.PersonalDataViewModel
import co.belrovel.android.features.profile.personalData.screen.PersonalDataScreen
import co.belrovel.android.features.profile.personalData.screen.PersonalDataScreenContext
import co.belrovel.android.permissions.NotificationPermissionChecker

/**
 * The route parameter becomes the NavHost startDestination and defaults to PersonalData, so a
 * caller can begin onboarding at a later step by passing another route; the other parameters are
 * only forwarded to the graph.
 */
@Composable
fun OnboardingNavHost(
    navController: NavHostController,
    authenticationContext: AuthenticationContext,
    route: OnboardingRoute = OnboardingRoute.PersonalData,
    notificationPermissionChecker: NotificationPermissionChecker,
    onNavigate: (NavEvent) -> Unit,
) {
    NavHost(
        navController = navController,
        startDestination = route,
    ) {
        onboardingGraph(
            authenticationContext = authenticationContext,
            notificationPermissionChecker = notificationPermissionChecker,
            onNavigate = onNavigate,
        )
    }
}

/**
 * As an extension, the graph can be nested inside another NavHost builder as well as used by
 * OnboardingNavHost.
 */
fun NavGraphBuilder.onboardingGraph(
    authenticationContext: AuthenticationContext,
    notificationPermissionChecker: NotificationPermissionChecker,
    onNavigate: (NavEvent) -> Unit,
) {
    // The deep link lets an external belrovel-auth URI open this step directly; only this step and
    // TitlesSelection declare one.
    composable<OnboardingRoute.PersonalData>(
        deepLinks = listOf(navDeepLink<OnboardingRoute.PersonalData>("belrovel-auth://onboarding_personal_data")),
    ) {
        // The creationCallback hands the ONBOARDING context to the assisted factory; it runs only
        // when the view model is first created for this back stack entry, so the context is fixed
        // for that view model's life.
        val viewModel =
            hiltViewModel<PersonalDataViewModel, PersonalDataViewModel.Factory>(
                creationCallback = { factory -> factory.create(PersonalDataScreenContext.ONBOARDING) },
            )
        PersonalDataScreen(viewModel) { event ->
            when (event) {
                NavigationEvent.OnBackPressed -> onNavigate.invoke(NavEvent.Back)
                NavigationEvent.OnNext -> onNavigate.invoke(NavEvent.Next)
            }
        }
    }

    composable<OnboardingRoute.CountriesSelection> {
        val viewModel =
            hiltViewModel<CountriesSelectionViewModel, CountriesSelectionViewModel.Factory>(
                creationCallback = { factory -> factory.create(CountriesSelectionScreenContext.ONBOARDING) },
            )
        CountriesSelectionScreen(viewModel) { event ->
            when (event) {
                // Qualified because this screen emits a different NavigationEvent type from the
                // imported one; each destination must match on its own screen's event type.
                app.events3.NavigationEvent.OnBackPressed -> onNavigate.invoke(NavEvent.Back)
                app.events3.NavigationEvent.OnNext -> onNavigate.invoke(NavEvent.Next)
            }
        }
    }

    composable<OnboardingRoute.ConceptsSelection> {
        // No view model is built here, and only OnBackPressed and OnNext are forwarded; any other
        // ScreenAction falls to the empty else branch and is dropped.
        conceptPageScreen(
            onNavigate = { action ->
                when (action) {
                    ScreenAction.OnBackPressed -> {
                        onNavigate.invoke(NavEvent.Back)
                    }
                    ScreenAction.OnNext -> {
                        onNavigate.invoke(NavEvent.Next)
                    }
                    else -> {}
                }
            },
        )
    }

    composable<OnboardingRoute.TitlesSelection>(
        deepLinks = listOf(navDeepLink<OnboardingRoute.TitlesSelection>("belrovel-auth://onboarding_titles_selection")),
    ) {
        // This is the only destination whose view model receives authenticationContext, alongside
        // the ONBOARDING screen context.
        val viewModel =
            hiltViewModel<TitlesViewModel, TitlesViewModel.Factory>(
                creationCallback = { factory ->
                    factory.create(
                        context = TitlesSelectionScreenContext.ONBOARDING,
                        authenticationContext = authenticationContext,
                    )
                },
            )
        TitlesSelectionScreen(viewModel) { event ->
            when (event) {
                // Uses yet another NavigationEvent type, so this when must reference the uievents
                // variants.
                uievents.NavigationEvent.OnBackPressed -> onNavigate.invoke(NavEvent.Back)
                uievents.NavigationEvent.OnNext -> onNavigate.invoke(NavEvent.Next)
            }
        }
    }

    // The permission checker is passed straight to the screen, which emits events of type Back for
    // next and back.
    composable<OnboardingRoute.PushNotifications> {
        PushNotificationsScreen(
            notificationPermissionChecker = notificationPermissionChecker,
            onNavigate = { event ->
                when (event) {
                    Back.OnNext -> onNavigate.invoke(NavEvent.Next)
                    Back.OnBackPressed -> onNavigate.invoke(NavEvent.Back)
                }
            },
        )
    }
}
