/*
 * Hosts the onboarding flow in a Compose activity. On creation it may lock the screen to portrait,
 * turns on edge-to-edge drawing, and shows OnboardingScreen inside AppTheme. It hands the screen
 * its two Hilt-injected collaborators, which the screen uses to check notification permission and
 * to leave onboarding for login.
 */
package co.belrovel.android.features.onboarding

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.authentication.navgraph.AuthenticationNavigator
import co.belrovel.android.permissions.NotificationPermissionChecker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import fr.dratetro.R

@AndroidEntryPoint
class OnboardingActivity : Hilt_OnboardingActivity() {
    @Inject
    lateinit var authenticationLegacyNavigator: AuthenticationNavigator

    @Inject
    lateinit var notificationPermissionChecker: NotificationPermissionChecker

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs first because the Hilt base class injects the lateinit fields during onCreate,
        // and reading them earlier would throw.
        super.onCreate(savedInstanceState)

        // Devices flagged by this resource only get the portrait layout
        if (resources.getBoolean(R.bool.lockPortrait)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        enableEdgeToEdge()

        setContent {
            AppTheme {
                OnboardingScreen(
                    authenticationLegacyNavigator = authenticationLegacyNavigator,
                    notificationPermissionChecker = notificationPermissionChecker
                )
            }
        }
    }

    companion object
}
