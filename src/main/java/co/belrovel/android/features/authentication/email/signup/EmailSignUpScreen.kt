/*
 * Renders the email sign-up form and connects it to EmailSignUpViewModel. EmailSignUpScreen
 * collects the view model's state, turns each one-time event into an AuthAction through
 * toAuthDestination, and sends a tracking event on resume. EmailSignUpScreenContent is stateless:
 * it draws the form from EmailSignUpScreenState and reports field edits, the continue click and
 * dialog dismissal back as UserAction events. Back navigation and the follow-ups for an
 * already-used or forbidden email skip the view model and call onNavigate directly. While the
 * state asks for them, an error dialog and a full-screen loader are composed alongside the
 * scaffold.
 */
package co.belrovel.android.features.authentication.email.signup

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import co.belrovel.android.designsystem.extension.isPortrait
import co.belrovel.android.designsystem.extension.isTablet
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.authentication.component.ErrorDialog
import app.user.action.UserAction as EmailSignUpScreenEvent
import app.user.action.OnboardingAction
import co.belrovel.android.features.authentication.model.AuthenticationError
import co.belrovel.android.models.result.EmailValidityResult
import co.belrovel.android.ui.component.EmailFieldComponent
import co.belrovel.android.ui.component.OnboardingBottomComponent
import co.belrovel.android.ui.component.OnboardingHeaderComponent
import co.belrovel.android.ui.component.PasswordFieldComponent
import co.belrovel.android.ui.component.ProgressLoader
import co.belrovel.android.ui.utils.ObserveAsEvents
import co.belrovel.android.ui.utils.rememberLifecycleEvent
import fr.dratetro.R
import app.authentication.mapper.toAuthDestination
import app.authflow.AuthAction

/**
 * Stateful entry point that owns the view model link; navigation requested by the view model and
 * by the content both end up in the same onNavigate callback.
 */
@Composable
internal fun EmailSignUpScreen(
    viewModel: EmailSignUpViewModel = hiltViewModel(),
    onNavigate: (action: AuthAction) -> Unit,
) {
    // collectAsState recomposes this screen, and so the content, on every new state the view model
    // emits.
    val uiState by viewModel.uiState.collectAsState()
    val scrollState = rememberScrollState()
    // Serves as the key for the LaunchedEffect below, so the effect restarts whenever this value
    // changes.
    val lifecycleEvent = rememberLifecycleEvent()

    // Each one-time action from the view model is mapped with toAuthDestination before it reaches
    // the caller, so the caller only ever handles AuthAction values.
    ObserveAsEvents(viewModel.oneTimeEvents) { action ->
        onNavigate.invoke(action.toAuthDestination())
    }

    // Only an ON_RESUME value sends TrackScreen, and it is sent each time the key changes to
    // ON_RESUME; other lifecycle values restart the effect but do nothing.
    LaunchedEffect(lifecycleEvent) {
        if (lifecycleEvent == Lifecycle.Event.ON_RESUME) {
            viewModel.onEvent(EmailSignUpScreenEvent.TrackScreen)
        }
    }

    // The scroll state is created above the content so the content itself holds no scroll state
    // and can be previewed with its own.
    EmailSignUpScreenContent(
        state = uiState,
        onEvent = viewModel::onEvent,
        onNavigate = onNavigate,
        scrollState = scrollState,
    )
}

/**
 * Stateless form: every value comes from state, and every change goes out through onEvent or
 * onNavigate.
 */
@Composable
fun EmailSignUpScreenContent(
    state: EmailSignUpScreenState,
    onEvent: (action: EmailSignUpScreenEvent) -> Unit,
    onNavigate: (action: AuthAction) -> Unit,
    scrollState: ScrollState,
) {
    // Remembered so that the LaunchedEffect and the email field share one requester that survives
    // recomposition.
    val focusRequester = remember { FocusRequester() }

    // The dialog stays composed as long as errorState differs from NoError; dismissing it only
    // sends DismissErrorDialog, so it closes only once a new state with NoError arrives.
    if (state.errorState != AuthenticationError.NoError) {
        ErrorDialog(
            errorType = state.errorState,
            onDismiss = {
                onEvent.invoke(EmailSignUpScreenEvent.DismissErrorDialog)
            },
        )
    }

    // The next button is enabled only while state.isValid holds. Back navigation goes straight
    // to the caller, bypassing the view model.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .imePadding(),
        bottomBar = {
            OnboardingBottomComponent(
                modifier = Modifier.navigationBarsPadding(),
                continueEnabled = state.isValid,
                isLoading = state.isLoading,
                onBackClick = {
                    onNavigate.invoke(AuthAction.Back)
                },
                onContinueClick = {
                    onEvent.invoke(EmailSignUpScreenEvent.CreateUser)
                },
            )
        },
    ) { paddingValues ->
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = AppTheme.colors.background,
        ) {
            // Tablets and any landscape layout centre the content; only a phone in portrait aligns
            // it to the top start, e.g. a rotated phone gets TopCenter.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = AppTheme.spacings.screenPadding),
                contentAlignment = if (isTablet() || !isPortrait()) {
                    Alignment.TopCenter
                } else {
                    Alignment.TopStart
                },
            ) {
                // Bottom padding adds the scaffold's bottom inset, the bottom bar's space, to
                // medium spacing so the last field can scroll clear of the bar; width is capped at
                // max_content_width.
                Column(
                    modifier = Modifier
                        .padding(
                            bottom = paddingValues.calculateBottomPadding() + AppTheme.spacings.medium,
                        )
                        .widthIn(max = dimensionResource(R.dimen.max_content_width))
                        .verticalScroll(scrollState),
                    horizontalAlignment = if (isTablet()) {
                        Alignment.CenterHorizontally
                    } else {
                        Alignment.Start
                    },
                    verticalArrangement = Arrangement.Top,
                ) {
                    // The title depends on the sign-up type: the deeplink type gets its own title,
                    // and the default type gets the standard one.
                    OnboardingHeaderComponent(
                        title = when (state.signUpType) {
                            is SignUpType.DeeplinkSignUpType -> stringResource(R.string.sign_up_deeplink_title)
                            is SignUpType.DefaultSignUpType -> stringResource(R.string.sign_up_title)
                        },
                    )

                    // Keyed on Unit, it runs once while this content stays in composition, moving
                    // focus to the email field when the screen first shows.
                    LaunchedEffect(Unit) {
                        focusRequester.requestFocus()
                    }

                    EmailFieldComponent(
                        modifier = Modifier,
                        title = stringResource(R.string.email_title),
                        placeholder = stringResource(R.string.email_placeholder),
                        emailState = state.emailState,
                        focusRequester = focusRequester,
                        onEmailNavigating = {
                            when (state.emailState.validityEmail) {
                                // An already-used address sends the user to email sign-in,
                                // carrying the typed email along.
                                EmailValidityResult.ALREADY_USED -> {
                                    onNavigate.invoke(AuthAction.SignInWithEmail(email = state.emailState.inputEmail))
                                }

                                // A forbidden address goes to customer care; any other validity
                                // result ignores the navigation callback.
                                EmailValidityResult.FORBIDDEN -> {
                                    onNavigate.invoke(AuthAction.CustomerCare)
                                }

                                else -> {
                                    // Do nothing
                                }
                            }
                        },
                        onEmailEntered = {
                            onEvent.invoke(EmailSignUpScreenEvent.ChangeMail(it))
                        },
                    )

                    // Password edits are sent as ChangePassword; the field shows whatever
                    // passwordState holds.
                    PasswordFieldComponent(
                        modifier = Modifier
                            .padding(top = AppTheme.spacings.medium),
                        title = stringResource(R.string.password_title),
                        inputPassword = state.passwordState,
                        onPasswordEntered = {
                            onEvent.invoke(EmailSignUpScreenEvent.ChangePassword(it))
                        },
                    )
                }
            }
        }
    }

    // Composed after the scaffold while isLoading is true, alongside the bottom bar's own loading
    // flag.
    if (state.isLoading) {
        ProgressLoader(modifier = Modifier.fillMaxSize())
    }
}

/**
 * Shows the content in light and dark themes with a default state and no-op callbacks.
 */
@PreviewLightDark
@Composable
private fun SignupPageScreenPreview() {
    AppTheme("belrovel") {
        EmailSignUpScreenContent(
            state = EmailSignUpScreenState(),
            onEvent = {},
            onNavigate = {},
            scrollState = rememberScrollState(),
        )
    }
}
