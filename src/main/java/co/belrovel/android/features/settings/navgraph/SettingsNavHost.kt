/*
 * Builds the settings navigation graph as a NavHost that opens at a caller-chosen route, plus a
 * NavGraphBuilder extension that registers one destination per SettingsRoute. Events from the main
 * settings screen pass straight to onNavigate, while each sub-screen's callback forwards only its
 * own back-pressed value. Nothing here calls navController to move between screens, so the caller
 * must react to each event and navigate.
 */
package co.belrovel.android.features.settings.navgraph

import androidx.compose.runtime.Composable
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navDeepLink
import app.events3.NavigationEvent
import app.profile.events.NavigationEvent as ProfileNavigationEvent
import app.settings.events.ActivityEvent
import app.settings.events.BackNavigationEvent
import app.settings.events.BackPressEvent
import app.settings.events.BackPressedEvent
import app.settings.events.SettingsNavEvent
import co.belrovel.android.features.profile.countries.screen.CountriesSelectionScreen
import co.belrovel.android.features.profile.personalData.screen.PersonalDataScreen
import co.belrovel.android.features.settings.SettingsScreen
import co.belrovel.android.features.settings.appearance.AppearanceScreen
import co.belrovel.android.features.settings.newsletters.NewslettersScreen
import co.belrovel.android.features.settings.notifications.NotificationsScreen
import co.belrovel.android.features.settings.storage.StorageScreen
import co.belrovel.android.permissions.NotificationPermissionChecker

@Composable
fun SettingsNavHost(
    navController: NavHostController,
    route: SettingsRoute = SettingsRoute.Settings,
    notificationPermissionChecker: NotificationPermissionChecker,
    onNavigate: (SettingsNavEvent) -> Unit
) {
    // A non-default route such as SettingsRoute.Notifications opens that screen first, so Settings
    // is not below it on this host's back stack.
    NavHost(navController = navController, startDestination = route) {
        settingsGraph(onNavigate, notificationPermissionChecker)
    }
}

/**
 * As an extension, these destinations can also be added to another NavHost's graph, not only the
 * one built above.
 */
fun NavGraphBuilder.settingsGraph(
    onNavigate: (SettingsNavEvent) -> Unit,
    notificationPermissionChecker: NotificationPermissionChecker
) {
    // Each sub-screen's back event is forwarded to the host as SettingsNavEvent.Back
    composable<SettingsRoute.Settings>(
        deepLinks = listOf(
            navDeepLink<SettingsRoute.Settings>(basePath = "belrovel-settings://settings")
        )
    ) {
        // The main screen gets onNavigate unfiltered, so every SettingsNavEvent it emits reaches
        // the caller.
        SettingsScreen(onNavigate = onNavigate)
    }

    // Each sub-screen emits its own event type; the equality check drops every value except
    // OnBackPressed.
    composable<SettingsRoute.Profile>(
        deepLinks = listOf(
            navDeepLink<SettingsRoute.Profile>(basePath = "belrovel-settings://profile")
        )
    ) { PersonalDataScreen(onNavigate = { if (it == ProfileNavigationEvent.OnBackPressed) onNavigate(SettingsNavEvent.Back) }) }

    // The Catalog route shows the countries screen and matches against
    // app.events3.NavigationEvent, not the profile event type used above.
    composable<SettingsRoute.Catalog>(
        deepLinks = listOf(
            navDeepLink<SettingsRoute.Catalog>(basePath = "belrovel-settings://catalog")
        )
    ) { CountriesSelectionScreen(onNavigate = { if (it == NavigationEvent.OnBackPressed) onNavigate(SettingsNavEvent.Back) }) }

    composable<SettingsRoute.Notifications>(
        deepLinks = listOf(
            navDeepLink<SettingsRoute.Notifications>(basePath = "belrovel-settings://notifications")
        )
    ) {
        // Only this destination receives the permission checker passed into SettingsNavHost.
        NotificationsScreen(
            onNavigate = {
                if (it == BackNavigationEvent.OnBackPressed) onNavigate(SettingsNavEvent.Back)
            },
            notificationPermissionChecker = notificationPermissionChecker,
        )
    }

    composable<SettingsRoute.Newsletters>(
        deepLinks = listOf(
            navDeepLink<SettingsRoute.Newsletters>(basePath = "belrovel-settings://newsletters")
        )
    ) { NewslettersScreen(onNavigate = { if (it == BackPressedEvent.OnBackPressed) onNavigate(SettingsNavEvent.Back) }) }

    // Storage and Appearance register no deep link, so they open only through in-app navigation.
    composable<SettingsRoute.Storage> {
        StorageScreen(onNavigate = { if (it == ActivityEvent.OnBackPressed) onNavigate(SettingsNavEvent.Back) })
    }

    composable<SettingsRoute.Appearance> {
        AppearanceScreen(onNavigate = { if (it == BackPressEvent.OnBackPressed) onNavigate(SettingsNavEvent.Back) })
    }
}
