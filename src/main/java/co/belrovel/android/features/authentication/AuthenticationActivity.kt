/*
 * Hosts the authentication flow as a Compose screen with an optional progress stepper above a
 * navigation host, fed by deep links and activity results. The current intent goes to the injected
 * deep link handler on every resume and new intent, and this activity, registered as the handler's
 * callback, passes parsed links to the view model. The view model's one-time DeepLinkAction events
 * then navigate inside the host, open the legacy reset-password screen or start the settings
 * newsletters screen. Destination changes drive the stepper progress and the status bar color.
 */
package co.belrovel.android.features.authentication

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import app.authflow.DeepLinkAction
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.domain.deeplink.AbstractDeeplinkHandler
import co.belrovel.android.domain.deeplink.DeeplinkCallback
import co.belrovel.android.domain.deeplink.LKDeepLink
import co.belrovel.android.features.authentication.navgraph.AuthenticationNavigator as AuthenticationLegacyNavigator
import co.belrovel.android.features.authentication.navgraph.AuthenticationNavHost
import co.belrovel.android.features.authentication.navgraph.AuthenticationRoute
import co.belrovel.android.features.settings.deeplinkIntent
import co.belrovel.android.features.settings.navgraph.SettingsRoute
import co.belrovel.android.model.StepperProgressContext
import co.belrovel.android.ui.component.StepperProgressComponent
import co.belrovel.android.ui.utils.ObserveAsEvents
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class AuthenticationActivity : Hilt_AuthenticationActivity(), DeeplinkCallback {
    @Inject
    lateinit var authenticationLegacyNavigator: AuthenticationLegacyNavigator

    @Inject
    lateinit var deepLinkHandler: AbstractDeeplinkHandler

    /**
     * Scoped to this activity, so the deep link callback, the result handler and the Compose
     * content all share one instance.
     */
    private val viewModel by viewModels<AuthenticationViewModel>()

    /**
     * A null intent is skipped; called from both onNewIntent and onResume, so the same intent can
     * be offered more than once.
     */
    private fun handleIntent() {
        intent?.let { deepLinkHandler.handleIntent(it) }
    }

    override fun handleDeeplinkCallback(deepLink: LKDeepLink) {
        viewModel.handleDeeplink(deepLink)
        // Replacing the data with Uri.EMPTY means a later resume hands the handler an intent
        // without the link already consumed.
        intent.data = Uri.EMPTY
        // Plain assignment replaces every existing flag with FLAG_ACTIVITY_CLEAR_TOP alone.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
    }

    @Deprecated("Deprecated in Java")
    @SuppressLint("MissingSuperCall")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // Only request code 302 is forwarded to the view model; every result still reaches super
        // below.
        if (requestCode == 302) {
            viewModel.handleActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Orientation is locked only when the portrait_only resource is true; otherwise the
        // requested orientation is left unchanged.
        if (resources.getBoolean(fr.dratetro.R.bool.portrait_only)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        enableEdgeToEdge()
        // Registered in onCreate, so the callback is in place before onResume first calls
        // handleIntent.
        deepLinkHandler.initCallback(this)
        setContent {
            AppTheme {
                val navController = rememberNavController()
                val uiState by viewModel.uiState.collectAsState()
                // Read inside composition so both colors follow the current theme; the welcome
                // color is the surface color at overlay opacity.
                val statusBarColor = AppTheme.extendedColors.background.toArgb()
                val welcomeStatusBarColor =
                    AppTheme.extendedColors.surface
                        .copy(alpha = AppTheme.opacity.overlay)
                        .toArgb()
                // Keyed on the controller and both colors, so a change to any of them re-registers
                // the listener with fresh values; onDispose removes the old listener so none pile
                // up.
                DisposableEffect(navController, welcomeStatusBarColor, statusBarColor) {
                    // Each destination change updates the stepper with the route string, or an
                    // empty string when the route is null.
                    val listener = NavController.OnDestinationChangedListener { _, destination, _ ->
                        viewModel.updateStepperProgress(destination.route.orEmpty())
                        // Matches only when the route equals the Welcome class's qualified name
                        // exactly; any other route, null included, gets the background color.
                        if (destination.route == AuthenticationRoute.Welcome::class.qualifiedName.orEmpty()) {
                            window.statusBarColor = welcomeStatusBarColor
                        } else {
                            window.statusBarColor = statusBarColor
                        }
                    }
                    navController.addOnDestinationChangedListener(listener)
                    onDispose {
                        navController.removeOnDestinationChangedListener(listener)
                    }
                }

                // EVENTS
                ObserveAsEvents(viewModel.oneTimeEvents) { deepLinkAction ->
                    when (deepLinkAction) {
                        is DeepLinkAction.NavigateToResetPassword ->
                            authenticationLegacyNavigator.openRestPassword(
                                context = this,
                                email = deepLinkAction.deepLink.userLogin,
                                accessToken = deepLinkAction.deepLink.accessToken,
                                shouldResetPassword = false,
                            )

                        is DeepLinkAction.AuthenticateUserFromDeepLinkToken ->
                            navController.navigate(
                                AuthenticationRoute.FirstScreen(
                                    isSignIn = true,
                                    accessToken = deepLinkAction.accessToken,
                                    refreshToken = deepLinkAction.refreshToken,
                                    userGroup = deepLinkAction.userGroup,
                                    reconnectUrl = deepLinkAction.reconnectUrl,
                                ),
                            )

                        is DeepLinkAction.ValidateAccountToken ->
                            navController.navigate(
                                AuthenticationRoute.FirstScreen(
                                    isSignIn = true,
                                    accountValidationToken = deepLinkAction.token,
                                ),
                            )

                        is DeepLinkAction.NavigateToNewslettersSettings ->
                            startActivity(
                                deeplinkIntent(SettingsRoute.Newsletters.uri),
                            )
                    }
                }

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The stepper appears only when progress is not Idle; statusBarsPadding keeps
                    // it clear of the status bar under edge-to-edge.
                    val currentProgressStepState = uiState.currentProgressStepState
                    if (currentProgressStepState != StepperProgressContext.Idle) {
                        StepperProgressComponent(
                            modifier = Modifier.statusBarsPadding(),
                            stepperContextArray = uiState.stepperContextArray.toTypedArray(),
                            currentStepContext = uiState.currentProgressStepState,
                        )
                    }
                    // onNavigate is built from the same controller and this activity, so host
                    // routes and legacy screens are both reached from here.
                    AuthenticationNavHost(
                        navController = navController,
                        onNavigate =
                            AuthenticationNavigator.createOnNavigate(
                                navController = navController,
                                authenticationLegacyNavigator = authenticationLegacyNavigator,
                                activity = this@AuthenticationActivity,
                            ),
                    )
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent comes first so handleIntent reads the new intent, not the one that started the
        // activity.
        setIntent(intent)
        handleIntent()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, which for a reused activity follows onNewIntent, so the intent is
        // handed over again; the callback blanks its data once a link is consumed.
        handleIntent()
    }
}
