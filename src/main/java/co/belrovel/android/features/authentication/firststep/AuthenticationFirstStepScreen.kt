/*
 * Draws the first authentication step, where the user picks a sign-in or sign-up provider, and
 * feeds the results of the platform login flows back into the view model as events. The stateful
 * screen collects the UI state and registers the Google and Facebook result launchers. It forwards
 * one-time navigation events to onNavigate and requests screen tracking on each resume, then hands
 * everything to a stateless content composable. That content draws the title, description,
 * provider and partner buttons, error dialog, migration bottom sheet and loading overlay from the
 * state alone. Email clicks navigate directly, while every other handled provider goes through
 * viewModel.onEvent, along with its launcher where it has one and a weak activity reference.
 */
package co.belrovel.android.features.authentication.firststep

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.brand.replaceBrandText
import co.belrovel.android.authentication.domain.client.FacebookUtil
import co.belrovel.android.designsystem.component.HtmlText
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.extension.isPortrait
import co.belrovel.android.designsystem.extension.isTablet
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.authentication.component.ErrorDialog
import co.belrovel.android.features.authentication.firststep.component.PartnerAuthenticationButtons
import co.belrovel.android.features.authentication.firststep.component.SocialOrEmailAuthenticationButtons
import authentication.AuthNavigationEvent
import authentication.AuthenticationEvent as AuthenticationFirstStepScreenEvent
import co.belrovel.android.features.authentication.migration.SocialLoginMigrationBottomSheet
import co.belrovel.android.features.authentication.model.AuthenticationError
import co.belrovel.android.features.authentication.model.AuthenticationProvider
import co.belrovel.android.ui.component.OnboardingBottomComponent
import co.belrovel.android.ui.component.ProgressLoader
import co.belrovel.android.ui.utils.ObserveAsEvents
import co.belrovel.android.ui.utils.rememberLifecycleEvent
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import app.activity.getActivity
import java.lang.ref.WeakReference
import app.authentication.mapper.toAuthDestination
import app.authflow.AuthAction
import fr.dratetro.R
import authstate.AuthenticationFirstStepScreenState

/**
 * Stateful entry point: owns the view model, the activity result launchers and the lifecycle
 * tracking, and turns provider clicks into either view model events or direct navigation.
 */
@Composable
fun AuthenticationFirstStepScreen(
    viewModel: AuthenticationFirstStepScreenViewModel = hiltViewModel(),
    onNavigate: (AuthAction) -> Unit,
) {
    // Collection is tied to the lifecycle, so state updates arriving while the screen is stopped
    // are not collected until it starts again; reading through the delegate makes the content
    // recompose on each new state.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Used only as the key of the tracking effect below, so each new lifecycle event restarts that
    // effect.
    val lifecycleEvent = rememberLifecycleEvent()

    // The generic StartActivityForResult contract returns no request code, so the fixed 322 is
    // attached here to let the view model route the Google result through the same
    // OnActivityResult event Facebook uses.
    val googleLoginLauncher = buildGoogleLoginLauncher(
        onResult = { result: ActivityResult ->
            when (result.resultCode) {
                // Only a successful result carries data on to the view model.
                Activity.RESULT_OK -> {
                    viewModel.onEvent(
                        AuthenticationFirstStepScreenEvent.OnActivityResult(
                            requestCode = 322,
                            resultCode = result.resultCode,
                            data = result.data,
                        ),
                    )
                }

                // A cancelled Google flow is reported as its own event with no payload; any result
                // code other than OK or CANCELED falls through the when and is ignored.
                Activity.RESULT_CANCELED -> {
                    viewModel.onEvent(AuthenticationFirstStepScreenEvent.OnActivityResultCanceled)
                }
            }
        },
    )

    // region Facebook
    val facebookLoginActivityResultContract: ActivityResultContract<Collection<String>, CallbackManager.ActivityResultParameters> =
        LoginManager.getInstance().createLogInActivityResultContract(FacebookUtil.callbackManager, null)
    // Unlike Google, the Facebook contract's result parameters already hold their own request
    // code, so that code is forwarded as it came and the view model sees both providers through
    // one event type.
    val facebookActivityResultLauncher =
        rememberLauncherForActivityResult(facebookLoginActivityResultContract) { result ->
            viewModel.onEvent(
                AuthenticationFirstStepScreenEvent.OnActivityResult(
                    requestCode = result.requestCode,
                    resultCode = result.resultCode,
                    data = result.data,
                ),
            )
        }
    // endregion

    ObserveAsEvents(
        flow = viewModel.oneTimeEvents,
    ) { event ->
        when (event) {
            // Each navigation event leaves the screen. If the mapper returns null for one of
            // them, nothing happens.
            is AuthNavigationEvent.StartOnboardingFlow,
            AuthNavigationEvent.OpenWelcomeScreen,
            AuthNavigationEvent.OpenCgsScreen,
            is AuthNavigationEvent.OpenEmailSignInScreen,
            is AuthNavigationEvent.OpenBrowserWithRedirectUrl,
            -> event.toAuthDestination()?.also { destination ->
                onNavigate(destination)
            }
        }
    }

    // Because the key is the latest lifecycle event, the block re-runs on every change, but only
    // ON_RESUME sends TrackScreen. Coming back from the Google or Facebook login activity
    // therefore tracks the screen again.
    LaunchedEffect(
        key1 = lifecycleEvent,
        block = {
            if (lifecycleEvent == Lifecycle.Event.ON_RESUME) {
                // Tracking is delegated to the view model; this composable holds no record of
                // earlier resumes.
                viewModel.onEvent(AuthenticationFirstStepScreenEvent.TrackScreen)
            }
        },
    )

    // The content receives plain lambdas, so the preview below can supply empty ones and render
    // the layout without a view model.
    AuthenticationFirstStepScreenContent(
        uiState = uiState,
        onEvent = { event: AuthenticationFirstStepScreenEvent ->
            viewModel.onEvent(event)
        },
        onAuthenticationProviderClick = {
            when (it) {
                is AuthenticationProvider.Google ->
                    viewModel.onEvent(
                        event = AuthenticationFirstStepScreenEvent.AuthenticateWithGoogleProvider(
                            authenticationProvider = it,
                            launcher = googleLoginLauncher,
                            currentActivityReference = WeakReference(context.getActivity()),
                        ),
                    )

                is AuthenticationProvider.Facebook -> {
                    // The launcher is passed in so the view model can start the Facebook flow
                    // itself. The WeakReference lets the view model reach the current activity
                    // without holding it alive after the activity is destroyed.
                    viewModel.onEvent(
                        event = AuthenticationFirstStepScreenEvent.AuthenticateWithFacebookProvider(
                            authenticationProvider = it,
                            launcher = facebookActivityResultLauncher,
                            currentActivityReference = WeakReference(context.getActivity()),
                        ),
                    )
                }

                is AuthenticationProvider.Partner ->
                    viewModel.onEvent(
                        event = AuthenticationFirstStepScreenEvent.AuthenticateWithPartnerProvider(
                            authenticationProvider = it,
                            currentActivityReference = WeakReference(context.getActivity()),
                        ),
                    )

                is AuthenticationProvider.Email ->
                    onNavigate.invoke(
                        if (uiState.isSignIn) {
                            // Email never reaches the view model: the current isSignIn flag picks
                            // the route, so a state with isSignIn = true opens the sign-in form.
                            AuthAction.SignInWithEmail()
                        } else {
                            // With isSignIn = false, as in the preview state, the same Email click
                            // opens sign-up instead.
                            AuthAction.SignUpWithEmail()
                        },
                    )

                else -> Unit
            }
        },
        onNavigate = onNavigate,
    )
}


/**
 * Stateless layout driven only by uiState. Every user action leaves through one of the three
 * callbacks, so it can be previewed or tested with fake handlers.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AuthenticationFirstStepScreenContent(
    uiState: AuthenticationFirstStepScreenState,
    onAuthenticationProviderClick: (AuthenticationProvider) -> Unit,
    onNavigate: (AuthAction) -> Unit,
    onEvent: (AuthenticationFirstStepScreenEvent) -> Unit,
) {
    // Skipping the partially expanded state makes show() open the sheet straight to full height.
    val socialLoginMigrationBottomSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
    )

    // The effect is keyed on the email, so a non-null value animates the sheet open and null
    // animates it closed. Switching from one non-null email to another re-runs show() on a sheet
    // that is already shown.
    LaunchedEffect(
        uiState.socialLoginMigrationEmail,
        block = {
            if (uiState.socialLoginMigrationEmail != null) {
                socialLoginMigrationBottomSheetState.show()
            } else {
                socialLoginMigrationBottomSheetState.hide()
            }
        },
    )

    // The dialog appears only for these three error kinds; any other errorState, such as the
    // NoError used by the preview, draws nothing here.
    if (uiState.errorState == AuthenticationError.ExternalLoginError ||
        uiState.errorState == AuthenticationError.DefaultError ||
        uiState.errorState == AuthenticationError.NoInternetError
    ) {
        // Both buttons only send an event; closing the dialog depends on the view model changing
        // errorState to a kind outside this check.
        ErrorDialog(
            errorType = uiState.errorState,
            onDismiss = {
                onEvent(
                    AuthenticationFirstStepScreenEvent.DismissErrorDialog,
                )
            },
            onConfirm = {
                onEvent(
                    AuthenticationFirstStepScreenEvent.ConfirmErrorDialog,
                )
            },
        )
    }

    // The bottom bar has navigation hidden, and its continue action is mapped to AuthAction.Back,
    // so it acts as the way out of this screen.
    Scaffold(
        modifier = Modifier
            .fillMaxSize(),
        bottomBar = {
            OnboardingBottomComponent(
                modifier = Modifier.navigationBarsPadding(),
                showNavigation = false,
                onContinueClick = {
                    onNavigate(AuthAction.Back)
                },
            )
        },
        content = { paddingValues ->
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = AppTheme.colors.surface,
            ) {
                // Tablets and landscape layouts center the column at the top, while a phone in
                // portrait keeps it on the leading edge.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = AppTheme.spacings.screenPadding)
                        .padding(horizontal = AppTheme.spacings.screenPadding),
                    contentAlignment = if (isTablet() || !isPortrait()) Alignment.TopCenter else Alignment.TopStart,
                ) {
                    // Bottom padding adds the scaffold's bottom inset to a small gap so the last
                    // buttons can scroll clear of the bottom bar; widthIn caps the column on wide
                    // screens before the scroll is applied.
                    Column(
                        modifier = Modifier
                            .padding(
                                bottom = AppTheme.spacings.small + paddingValues.calculateBottomPadding(),
                            )
                            .widthIn(
                                max = dimensionResource(id = R.dimen.xxlarge),
                            )
                            .verticalScroll(
                                rememberScrollState(),
                            ),
                        horizontalAlignment = if (isTablet()) Alignment.CenterHorizontally else Alignment.Start,
                        verticalArrangement = Arrangement.Top,
                    ) {
                        // title is a string resource id held in the state, so the view model
                        // chooses the wording without needing a Context.
                        TextComponent(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    top = AppTheme.spacings.medium,
                                ),
                            text = stringResource(id = uiState.title),
                            style = AppTheme.typography.headline,
                            color = AppTheme.colors.primary,
                        )
                        // Description is optional: a null resource id removes the HTML block
                        // entirely rather than leaving an empty one.
                        uiState.description?.let { description: Int ->
                            HtmlText(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(bottom = AppTheme.spacings.xsmall),
                                html = stringResource(id = description),
                                textColor = AppTheme.colors.onSurface,
                                linkColor = AppTheme.colors.onSurface,
                                textStyle = AppTheme.typography.body,
                                onClick = remember(onNavigate) {
                                    { url: String? ->
                                        url?.let {
                                            // Links in the HTML open through navigation; a click
                                            // that yields a null URL does nothing.
                                            onNavigate(
                                                AuthAction.OpenBrowser(
                                                    url,
                                                ),
                                            )
                                        }
                                    }
                                },
                            )
                        }

                        Spacer(
                            modifier = Modifier.height(height = AppTheme.spacings.large),
                        )

                        // remember keyed on the callback keeps the same lambda instance across
                        // recompositions until the callback itself changes, so the buttons are not
                        // handed a new function on every pass.
                        SocialOrEmailAuthenticationButtons(
                            providers = uiState.authenticationProviders,
                            onProviderClick = remember(onAuthenticationProviderClick) {
                                { clickedProvider: AuthenticationProvider ->
                                    onAuthenticationProviderClick(clickedProvider)
                                }
                            },
                        )

                        Spacer(
                            modifier = Modifier.height(
                                height = AppTheme.spacings.medium + AppTheme.spacings.small,
                            ),
                        )
                        // An empty partner list becomes null, so the header and the partner
                        // buttons are both left out rather than drawn around nothing.
                        val partners = uiState.partners.takeIf { it.isNotEmpty() }
                        partners?.let {
                            // The header text goes through replaceBrandText before being
                            // uppercased.
                            TextComponent(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(bottom = AppTheme.spacings.xlarge),
                                text = stringResource(id = R.string.F3_O_lire_vos_magazines)
                                    .replaceBrandText().uppercase(),
                                style = AppTheme.typography.body,
                                color = AppTheme.colors.secondary,
                                textAlign = TextAlign.Center,
                            )
                            PartnerAuthenticationButtons(
                                partners = it,
                                onPartnerClick = remember(onAuthenticationProviderClick) {
                                    { clickedProvider: AuthenticationProvider ->
                                        onAuthenticationProviderClick(clickedProvider)
                                    }
                                },
                            )
                        }
                    }
                }

                // The sheet is composed only while the state reports it visible, which still holds
                // during the hide animation; orEmpty covers the email having already turned null
                // while the sheet slides away.
                if (socialLoginMigrationBottomSheetState.isVisible) {
                    // Dismissing the sheet only sends an event; the view model is expected to
                    // clear socialLoginMigrationEmail, which then runs the hide branch of the
                    // effect above.
                    SocialLoginMigrationBottomSheet(
                        email = uiState.socialLoginMigrationEmail.orEmpty(),
                        onDismiss =
                            remember(onEvent) {
                                { onEvent(AuthenticationFirstStepScreenEvent.OnSocialLoginMigrationBottomSheetDismiss) }
                            },
                        sheetState = socialLoginMigrationBottomSheetState,
                    )
                }
            }
        },
    )

    // Drawn after the scaffold, the loader sits on top of everything and covers it with a
    // translucent background while isLoading is true.
    if (uiState.isLoading) {
        ProgressLoader(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(
                        color = AppTheme.colors.background.copy(
                            alpha = AppTheme.opacity.overlay,
                        ),
                    ),
        )
    }
}

/**
 * Preview with Google, Facebook and Email providers, no partners, no description and no error,
 * showing the sign-up variant.
 */
@Preview
@Composable
private fun AuthenticationFirstStepScreenPreview() {
    AppTheme {
        AuthenticationFirstStepScreenContent(
            uiState = AuthenticationFirstStepScreenState(
                errorState = AuthenticationError.NoError,
                isLoading = false,
                isSignIn = false,
                socialLoginMigrationEmail = null,
                title = R.string.F3_Title_V2,
                description = null,
                authenticationProviders = listOf(
                    AuthenticationProvider.Google(),
                    AuthenticationProvider.Facebook(),
                    AuthenticationProvider.Email(R.string.email_provider_title),
                ),
                partners = emptyList(),
            ),
            onNavigate = {},
            onAuthenticationProviderClick = {},
            onEvent = {},
        )
    }
}

/**
 * Registers a launcher for the generic start-for-result contract and hands every ActivityResult to
 * onResult unchanged; it must be called from composition because rememberLauncherForActivityResult
 * is a composable.
 */
@Composable
fun buildGoogleLoginLauncher(onResult: (ActivityResult) -> Unit) =
    rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = onResult,
    )
